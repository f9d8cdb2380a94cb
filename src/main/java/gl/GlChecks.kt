/*
 * Guard checks for a GL renderer; each failure throws IllegalStateException.
 */
package gl

import java.util.concurrent.atomic.AtomicBoolean

object GlChecks {
    @JvmStatic
    fun checkInitialized(initialized: AtomicBoolean, expected: Boolean) {
        // expected=true requires an initialized renderer and false requires one not yet
        // initialized; the message names whichever case failed.
        check(initialized.get() == expected) { if (expected) "GlRenderer is not initialized" else "GlRenderer is already initialized" }
    }

    @JvmStatic
    fun checkGlThread(glThread: Thread?) {
        // This is an identity check, so a null glThread always fails, because the current thread
        // is never null.
        check(glThread === Thread.currentThread()) { "Not on the GL thread" }
    }
}
