/*
 * Builds a disk-cache Fetcher from a DiskCacheConfig: a Storage from the version, directory
 * supplier, directory name and error logger, a Loader from the three size limits, and a new
 * single-thread executor made on each call, all handed to the Fetcher with the eviction
 * comparator, event listener and startup index flag.
 */
package app.pipeline;

import app.cache.Fetcher;
import app.cache.Loader;
import app.cache.Storage;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pipelineconfig.DiskCacheConfig;
import pipelineconfig.FetchConfig;

public final class FetcherFactory {

    public FetchConfig config;

    public final Fetcher createFetcher(DiskCacheConfig settings) {
        // Fails fast when config is unset, before any storage or thread is created.
        Objects.requireNonNull(config);
        Storage storage =
                new Storage(
                        settings.version,
                        settings.directoryPathSupplier,
                        settings.directoryName,
                        settings.errorLogger);

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Loader loader =
                new Loader(settings.minimumSizeLimit, settings.lowDiskSpaceSizeLimit, settings.defaultSizeLimit);

        return new Fetcher(
                storage,
                settings.evictionComparatorSupplier,
                loader,
                settings.eventListener,
                settings.errorLogger,
                executorService,
                settings.indexPopulateAtStartup);
    }
}
