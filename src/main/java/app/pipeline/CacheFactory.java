/*
 * A marker interface with no methods; EncodedCacheFactory implements it.
 */
package app.pipeline;

public interface CacheFactory {
}
