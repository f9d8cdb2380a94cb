/*
 * Wraps a File as a cache key, so keys compare and hash by that file alone.
 */
package app.cache2

import java.io.File

class FileCacheKey(@JvmField val file: File) : CacheKey {
  override fun equals(other: Any?): Boolean {
    if (other == null || other !is FileCacheKey) {
      return false
    }
    val other = other as FileCacheKey
    return file == other.file
  }

  override fun hashCode(): Int {
    return file.hashCode()
  }
}
