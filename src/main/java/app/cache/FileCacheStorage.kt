package app.cache

import java.io.File

/** Cache entries kept as files under [rootDirectory], in the directory of the storage [version]. */
class FileCacheStorage(val rootDirectory: File, version: Int) {
    val versionDirectory = File(rootDirectory, "v$version")

    /** The content file of the entry [resourceId]. */
    fun fileFor(resourceId: String?): File = File(versionDirectory, "$resourceId.cnt")
}
