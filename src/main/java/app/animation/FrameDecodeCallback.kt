/*
 * Handles the result of the full frame load. Frames whose index % prefetchInterval == 1 are
 * recorded in pendingFrames, provided the interval does not exceed frameCount, and the rest go
 * into bitmapCache. For example, interval 2 and frames 0..5 give pending {1, 3, 5} and cached {0,
 * 2, 4}.
 */
package app.animation

import android.os.SystemClock
import app.frameloader.FrameLoadListener
import java.util.LinkedHashMap

class FrameDecodeCallback(
    val manager: AnimationFrameManager,
    val onFrameScheduled: (() -> Unit)?
) : FrameLoadListener {
    /**
     * Clearing isScheduled lets the next prefetchFrames call start a new load.
     */
    override fun reset() {
        manager.bitmapCache.clear()
        manager.isScheduled.set(false)
    }

    override fun onFramesDecoded(frames: LinkedHashMap<Int, Any?>) {
        // Cleared first so that pendingFrames reflects only this batch.
        manager.pendingFrames.clear()
        val filtered = frames
            .filterKeys { key ->
                manager.prefetchInterval <= manager.frameCount &&
                        key % manager.prefetchInterval == 1
            }
        val mapped = filtered.keys.toMutableList()
        manager.pendingFrames.addAll(mapped)
        val cacheMap = frames.filterKeys {
            // Relies on pendingFrames having just been filled, so that exactly the non-pending
            // frames are cached.
            !manager.pendingFrames.contains(it)
        }
        if (!manager.bitmapCache.storeFrames(cacheMap)) {
            // A rejected store postpones the next prefetchFrames schedule by RETRY_DELAY_MS.
            manager.nextScheduleTime = SystemClock.uptimeMillis() + AnimationFrameManager.RETRY_DELAY_MS
        }
        onFrameScheduled?.invoke()
        // Cleared last, after the store and the caller's callback have run.
        manager.isScheduled.set(false)
    }
}
