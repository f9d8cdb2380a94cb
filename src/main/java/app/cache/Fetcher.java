/*
 * Keeps a disk cache's whole configuration in final fields: the Storage saying where its files
 * live, the Loader holding its size limits, the executor its work runs on, and whether the index
 * is filled at startup.
 */
package app.cache;

import java.util.concurrent.ExecutorService;

/**
 * A disk cache over its storage, with its size limits and the executor its work runs on.
 */
public final class Fetcher {
    public final Storage storage;
    public final Object evictionComparatorSupplier;
    public final Loader loader;
    public final Object eventListener;
    public final Object errorLogger;
    public final ExecutorService executor;
    public final boolean indexPopulateAtStartup;

    /**
     * Stores every argument as given, with no null or range checks.
     */
    public Fetcher(Storage storage, Object evictionComparatorSupplier, Loader loader, Object eventListener, Object errorLogger, ExecutorService executor, boolean indexPopulateAtStartup) {
        this.storage = storage;
        this.evictionComparatorSupplier = evictionComparatorSupplier;
        this.loader = loader;
        this.eventListener = eventListener;
        this.errorLogger = errorLogger;
        this.executor = executor;
        this.indexPopulateAtStartup = indexPopulateAtStartup;
    }
}
