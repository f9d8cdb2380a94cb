/*
 * Holds the settings of one disk cache exactly as given to its constructor, in final fields. The
 * directory comes through directoryPathSupplier, and the three long size limits are stored as
 * passed, with no checks.
 */
package pipelineconfig;

import java.io.File;
import java.util.function.Supplier;

/**
 * Where a disk cache keeps its files and how large it may grow.
 */
public final class DiskCacheConfig {
    public final int version;
    /**
     * Resolved only when get is called, not when this config is built.
     */
    public final Supplier<File> directoryPathSupplier;
    public final String directoryName;
    public final Object errorLogger;
    public final long minimumSizeLimit;
    public final long lowDiskSpaceSizeLimit;
    public final long defaultSizeLimit;
    public final Object evictionComparatorSupplier;
    public final Object eventListener;
    public final boolean indexPopulateAtStartup;

    /**
     * Arguments are assigned to fields in the same order; with ten positional parameters, two
     * swapped long limits still compile, so callers must keep the order.
     */
    public DiskCacheConfig(int version, Supplier<File> directoryPathSupplier, String directoryName, Object errorLogger, long minimumSizeLimit, long lowDiskSpaceSizeLimit, long defaultSizeLimit, Object evictionComparatorSupplier, Object eventListener, boolean indexPopulateAtStartup) {
        this.version = version;
        this.directoryPathSupplier = directoryPathSupplier;
        this.directoryName = directoryName;
        this.errorLogger = errorLogger;
        this.minimumSizeLimit = minimumSizeLimit;
        this.lowDiskSpaceSizeLimit = lowDiskSpaceSizeLimit;
        this.defaultSizeLimit = defaultSizeLimit;
        this.evictionComparatorSupplier = evictionComparatorSupplier;
        this.eventListener = eventListener;
        this.indexPopulateAtStartup = indexPopulateAtStartup;
    }
}
