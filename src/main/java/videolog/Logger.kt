/*
 * Writes a message at debug level under the given tag through android.util.Log.
 */
package videolog

import android.util.Log

object Logger {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
