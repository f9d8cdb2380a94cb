package app.cache2

/**
 * A cached item; implementations are equal when they name the same item.
 */
interface CacheKey
