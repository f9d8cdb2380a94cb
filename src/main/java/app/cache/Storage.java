/*
 * Keeps where a disk cache puts its files: a version, a directory name and a supplier asked for
 * the parent directory, plus an error logger, each fixed at construction.
 */
package app.cache;

import java.io.File;
import java.util.function.Supplier;

/**
 * The versioned directory a disk cache stores its files in.
 */
public final class Storage {
    public final int version;
    public final Supplier<File> directoryPathSupplier;
    public final String directoryName;
    public final Object errorLogger;

    public Storage(int version, Supplier<File> directoryPathSupplier, String directoryName, Object errorLogger) {
        this.version = version;
        this.directoryPathSupplier = directoryPathSupplier;
        this.directoryName = directoryName;
        this.errorLogger = errorLogger;
    }
}
