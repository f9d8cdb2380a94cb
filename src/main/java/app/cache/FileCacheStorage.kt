package app.cache

import java.io.File

/** Cache entries kept as files under [rootDirectory], in the directory of the storage [version]. */
class FileCacheStorage(val rootDirectory: File, version: Int) {
    val versionDirectory = File(rootDirectory, "v$version")

    /** The content file of the entry [resourceId]. */
    fun fileFor(resourceId: String?): File = File(versionDirectory, "$resourceId.cnt")

    /** A cache file's [type] (".cnt" content, ".tmp" still being written) and the entry it holds. */
    class FileInfo(@JvmField val type: String, @JvmField val resourceId: String)

    companion object {
        /** How long a temp file may stay before a purge deletes it, in ms. */
        const val TEMP_FILE_TIMEOUT = 30 * 60 * 1000L

        /** What [file] holds, or null when it is no cache file of [storage]. */
        @JvmStatic
        fun getFileInfo(storage: FileCacheStorage, file: File): FileInfo? {
            if (!file.path.startsWith(storage.versionDirectory.path)) {
                return null
            }
            val name = file.name
            val dot = name.lastIndexOf('.')
            if (dot <= 0) {
                return null
            }
            val type = name.substring(dot)
            return if (type == ".cnt" || type == ".tmp") FileInfo(type, name.substring(0, dot)) else null
        }
    }
}
