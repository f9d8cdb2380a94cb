/*
 * Throws IllegalStateException unless the current thread's looper is the main looper.
 */
package checks

import android.os.Looper

object ThreadChecks {
    @JvmStatic
    fun ensureMainThread() {
        check(Looper.getMainLooper() == Looper.myLooper()) { "Must be called from the main thread." }
    }
}
