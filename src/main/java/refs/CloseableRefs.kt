/*
 * Closes a possibly null Closeable, ignoring any IOException it throws.
 */
package refs

import java.io.Closeable
import java.io.IOException

object CloseableRefs {
    @JvmStatic
    fun closeSafely(reference: Closeable?) {
        try {
            reference?.close()
        } catch (e: IOException) {
        }
    }
}
