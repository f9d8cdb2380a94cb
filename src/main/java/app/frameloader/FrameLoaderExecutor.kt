/*
 * Holds the one shared daemon loader thread. With a single core and maximum thread, extra loads
 * wait in a priority queue: a LoadFramesTask orders by its priority, and any other Runnable counts
 * as HIGH.
 */
package app.frameloader

import java.util.concurrent.Executor
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object FrameLoaderExecutor {
    /**
     * One loader thread; queued loads run by priority, HIGH first.
     */
    @JvmField
    val executor: Executor = ThreadPoolExecutor(
        1,
        1,
        0L,
        TimeUnit.MILLISECONDS,
        PriorityBlockingQueue(11, compareBy<Runnable> { (it as? LoadFramesTask)?.priority ?: LoadPriority.HIGH })
    ) { Thread(it, "FrameLoader").apply { isDaemon = true } }
}
