/*
 * Writes one message at info level under the given tag.
 */
package app.share

import android.util.Log

object AppLogger {

    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }
}
