/*
 * MAIN posts each runnable to a handler on the main looper, so the runnable runs later on the main
 * thread.
 */
package tasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object TaskExecutors {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs on the main thread. */
    @JvmField
    val MAIN = Executor { mainHandler.post(it) }
}
