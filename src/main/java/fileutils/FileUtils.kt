/*
 * Moves a file to a new path, replacing any file already there.
 */
package fileutils

import fileerrors.RenameException
import java.io.File

object FileUtils {
    @JvmStatic
    @Throws(RenameException::class)
    fun rename(source: File?, target: File) {
        // A null source throws IllegalStateException before anything is deleted.
        checkNotNull(source)
        // A file already at the target is replaced.
        target.delete()
        // renameTo gives no reason for failing, and by this point the old target is already
        // deleted.
        if (!source.renameTo(target)) {
            throw RenameException("Unknown error renaming ${source.absolutePath} to ${target.absolutePath}")
        }
    }
}
