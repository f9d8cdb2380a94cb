package tasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object TaskExecutors {
    /** Runs on the main thread. */
    @JvmField
    val MAIN = Executor { Handler(Looper.getMainLooper()).post(it) }
}
