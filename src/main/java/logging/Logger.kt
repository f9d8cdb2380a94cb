/*
 * Logs a warning after formatting the arguments into the format string.
 */
package logging

import android.util.Log

object Logger {
    @JvmStatic
    fun warn(tag: String, format: String, vararg args: Any?) {
        Log.w(tag, String.format(format, *args))
    }
}
