/*
 * Marker interface with no members; JobFactory keeps one as its cacheProvider.
 */
package engine

interface CacheProvider
