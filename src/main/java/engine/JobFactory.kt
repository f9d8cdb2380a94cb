/*
 * Holds a cache provider and an object pool, both fixed at construction.
 */
package engine

import util.ObjectPool

class JobFactory(val cacheProvider: CacheProvider, val pool: ObjectPool)
