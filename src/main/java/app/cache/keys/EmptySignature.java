/*
 * Cache key that adds nothing to a digest, shared through the single EMPTY instance and compared
 * by identity.
 */
package app.cache.keys;

import caching.CacheKey;

import java.security.MessageDigest;

public final class EmptySignature implements CacheKey {
    public static final EmptySignature EMPTY = new EmptySignature();

    @Override
    public final void updateDigest(MessageDigest messageDigest) {}

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
