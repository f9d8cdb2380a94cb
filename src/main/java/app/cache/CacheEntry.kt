package app.cache

import app.cache2.FileCacheKey
import java.io.File

/**
 * A helper class used for cache entries, or rather their metadata.
 */
class CacheEntry(val key: String, file: File) {
    val file: FileCacheKey = FileCacheKey(file)
    var size: Long = -1
        get() {
            // Like the timestamp, the file length is read once.
            if (field < 0) {
                field = file.file.length()
            }
            return field
        }
    @JvmField
    var lastModified: Long = -1

    fun getLastModified(): Long {
        // A negative value means not yet read, so the file timestamp is fetched only once.
        if (lastModified < 0) {
            lastModified = file.file.lastModified()
        }
        return lastModified
    }
}
