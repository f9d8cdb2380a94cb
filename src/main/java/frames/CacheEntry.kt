package frames

import java.util.Date

/** One cached item and when it was last used. */
class CacheEntry(val item: Any?, var lastAccess: Date = Date())
