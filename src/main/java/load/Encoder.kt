/*
 * Writes a source object to a file and reports success as a Boolean.
 */
package load

import java.io.File

interface Encoder {
    fun writeStreamToFile(source: Any?, file: File, options: Options): Boolean
}
