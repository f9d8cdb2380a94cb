/*
 * Logs errors, warnings and debug messages under tags prefixed with "TRuntime."; a debug message
 * is formatted only when that tag is loggable at DEBUG.
 */
package logging

import android.util.Log

object LogUtil {
    private fun tag(tag: String) = "TRuntime.$tag"

    @JvmStatic
    fun error(tag: String, message: String, e: Throwable) {
        Log.e(tag(tag), message, e)
    }

    @JvmStatic
    fun debug(value: Any?, tag: String, format: String) {
        if (Log.isLoggable(tag(tag), Log.DEBUG)) {
            Log.d(tag(tag), String.format(format, value))
        }
    }

    @JvmStatic
    fun warning(tag: String, message: String) {
        Log.w(tag(tag), message)
    }
}
