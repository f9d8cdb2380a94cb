/*
 * Passes a tag and message to Android's debug log, and Java can call it statically.
 */
package logging

import android.util.Log

object Camera2Logger {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
