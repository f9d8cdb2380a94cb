/*
 * Holds a single static ConcurrentHashMap that all callers share.
 */
package app.cache.keys;

import java.util.concurrent.ConcurrentHashMap;

public abstract class SharedCacheRegistry {

    public static final ConcurrentHashMap entries = new ConcurrentHashMap<>();
}
