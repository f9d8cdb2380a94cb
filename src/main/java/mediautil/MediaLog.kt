/*
 * Passes a warning message straight to Android's log under the given tag.
 */
package mediautil

import android.util.Log

object MediaLog {
    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
