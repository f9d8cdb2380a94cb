/*
 * Runs the scheduled action picked by action, many of which do nothing or only log. Action 6 tunes
 * renderers from frame counters and then posts FrameStats.adjustTask again after 2000 ms. Action 7
 * releases frame buffers not used for 10 seconds and then posts FrameStats.cleanupTask again after
 * 10000 ms. Both repost even when there was nothing to do, so the cycle keeps running.
 */
package camera

import android.os.Handler
import android.util.Log
import com.facebook.react.ReactInstanceManager
import frames.BufferedFrame
import frames.CacheEntry
import frames.FrameBuffer
import frames.FrameCache
import frames.FrameStats
import refs.CloseableRefs
import render.Renderer
import java.util.Date

/**
 * Runs one of several scheduled actions, chosen by [action].
 */
class PeriodicTask(val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0, 1 -> {}
            2 -> {
                Log.d("Camera2CapturePipeline", "enableExternalFlashAeMode disabled")
            }
            3, 4, 5 -> {}
            6 -> {
                // getAndSet(0) reads and resets each counter in one step, so every run sees only
                // the frames counted since the last run.
                val good = FrameStats.goodCount.getAndSet(0).toFloat()
                val slow = FrameStats.slowCount.getAndSet(0).toFloat()
                val failed = FrameStats.failedCount.getAndSet(0).toFloat()
                val total = good + slow + failed
                // With no frames counted, pending adjustments are kept for the next run.
                if (total > 0.0f) {
                    val goodRatio = good / total
                    val pending = FrameStats.pendingAdjustments
                    // With 90 good, 5 slow and 5 failed, no limit is passed but 90% is under 98%,
                    // so nothing is applied; with 99 good and 1 slow the values are applied as
                    // they are.
                    if (!(slow / total > 0.25f) && !(failed / total > 0.1f)) {
                        if (goodRatio > 0.98f) {
                            for ((key, value) in pending) {
                                FrameStats.adjust(key as Renderer, (value as Number).toInt())
                            }
                        }
                    } else {
                        for ((key, value) in pending) {
                            // Too many slow or failed frames apply each pending value negated.
                            FrameStats.adjust(key as Renderer, -(value as Number).toInt())
                        }
                    }
                    // Pending adjustments are dropped after every run that counted frames, whether
                    // or not they were applied.
                    pending.clear()
                }
                (FrameStats.handler.value as Handler).postDelayed(FrameStats.adjustTask, 2000L)
            }
            7 -> {
                // Entries last accessed more than 10 seconds ago are treated as expired.
                val until = Date(System.currentTimeMillis() - 10000L)
                val entries = FrameCache.entries
                // The whole scan and removal hold the lock on entries, so no other code
                // synchronized on it can see a half-cleared buffer.
                synchronized(entries) {
                    // Expired keys are gathered first so that nothing is removed from entries
                    // while it is being iterated.
                    val expired = LinkedHashMap<Any?, Any?>()
                    for ((key, value) in entries) {
                        if ((value as CacheEntry).lastAccess.compareTo(until) < 0) {
                            expired[key] = value
                        }
                    }
                    for ((key, value) in expired) {
                        val buffer = (value as CacheEntry).item as FrameBuffer
                        val frames = buffer.bufferFramesHash
                        for (frame in frames.values) {
                            // Each frame's reference is closed before the map is cleared, so
                            // cleared frames leave no open references.
                            CloseableRefs.closeSafely((frame as BufferedFrame).reference)
                        }
                        frames.clear()
                        // -1 marks the buffer as having no current frame once its frames are gone.
                        buffer.currentFrame = -1
                        FrameCache.entries.remove(key)
                    }
                }
                (FrameStats.handler.value as Handler).postDelayed(FrameStats.cleanupTask, 10000L)
            }
            8 -> {
                ReactInstanceManager.d()
            }
            9 -> {
                ReactInstanceManager.a()
            }
            10 -> {}
            else -> {
                // Other actions call into a missing instance and always fail.
                throw NullPointerException()
            }
        }
    }
}
