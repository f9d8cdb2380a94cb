package app.pipeline;

import java.util.concurrent.Executor;

/**
 * Builds the encoded-image caches; their work runs on executor.
 */
public final class EncodedCacheFactory implements CacheFactory {
    public final Executor executor;

    public EncodedCacheFactory(Executor executor) {
        this.executor = executor;
    }
}
