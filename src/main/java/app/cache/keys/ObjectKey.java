/*
 * Wraps a non-null object as a cache key: equals and hashCode delegate to the object, while the
 * digest receives the bytes of its toString in CacheKey.CHARSET.
 */
package app.cache.keys;

import caching.CacheKey;

import java.security.MessageDigest;

public final class ObjectKey implements CacheKey {

    public final Object object;

    public ObjectKey(Object object) {
        if (object == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.object = object;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // Objects that are equal but print differently give equal keys with different digests, so
        // toString should agree with equals.
        messageDigest.update(object.toString().getBytes(CacheKey.CHARSET));
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ObjectKey) {
            ObjectKey otherKey = (ObjectKey) other;
            return object.equals(otherKey.object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + object + "}";
    }
}
