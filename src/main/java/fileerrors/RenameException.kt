/*
 * IOException that FileUtils.rename throws when File.renameTo reports failure.
 */
package fileerrors

import java.io.IOException

class RenameException(message: String) : IOException(message)
