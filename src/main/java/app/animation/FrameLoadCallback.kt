/*
 * Handles the result of the one-frame HIGH-priority load. It stores that frame in bitmapCache,
 * postpones the next schedule by 500 ms if the store is rejected, and then submits the full load
 * with the same dimensions. isScheduled is left set, so it stays true until FrameDecodeCallback
 * clears it.
 */
package app.animation

import android.os.SystemClock
import app.frameloader.FrameLoadListener
import app.frameloader.FrameLoaderExecutor
import app.layout.Dimensions
import java.util.LinkedHashMap

class FrameLoadCallback(
    val manager: AnimationFrameManager,
    val input: Dimensions,
    val onFrameScheduled: (() -> Unit)?
) : FrameLoadListener {
    override fun reset() {
        manager.bitmapCache.clear()
        manager.isScheduled.set(false)
    }

    override fun onFramesDecoded(frames: LinkedHashMap<Int, Any?>) {
        if (
            !manager.bitmapCache.storeFrames(frames)
        ) {
            manager.nextScheduleTime =
                SystemClock.uptimeMillis() + 500
        }

        // The full load is submitted whether or not the store succeeded.
        val loadTask = manager.createLoadTask(input, onFrameScheduled)

        FrameLoaderExecutor.executor.execute(loadTask)
    }
}
