/*
 * Runs PeriodicTask directly in two modes. Kind 6 judges one window of FrameStats counters and
 * either applies or negates the pending renderer adjustments, then schedules the next run on the
 * main looper. Kind 7 drops FrameCache entries unused for more than 10 seconds and closes their
 * buffered frames. FrameStats and FrameCache are static, so each test sets the state it needs and
 * clears what it leaves behind.
 */
package camera

import android.os.Looper
import frames.BufferedFrame
import frames.CacheEntry
import frames.FrameBuffer
import frames.FrameCache
import frames.FrameStats
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import render.Renderer
import java.io.Closeable
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PeriodicTaskTest {
    /**
     * Each window queues a fresh adjustment of 2 for the renderer before running, so every run has
     * something to apply or negate.
     */
    private fun window(good: Int, slow: Int, failed: Int, renderer: Renderer) {
        FrameStats.goodCount.set(good)
        FrameStats.slowCount.set(slow)
        FrameStats.failedCount.set(failed)
        FrameStats.pendingAdjustments[renderer] = 2
        PeriodicTask(6).run()
    }

    @Test
    fun adjustmentsApplyOnAGoodWindowAndNegateOnABadOne() {
        val renderer = Renderer()
        window(99, 1, 0, renderer)
        assertEquals(2, renderer.quality)
        // A 99/1 window applied the +2; this 70/30 window negates it, bringing quality back to 0.
        window(70, 30, 0, renderer)
        assertEquals(0, renderer.quality)
        // A 95/5 window leaves quality at 0.
        window(95, 5, 0, renderer)
        assertEquals(0, renderer.quality)
        assertTrue(FrameStats.pendingAdjustments.isEmpty())
        // The next run sits on the main looper 2000 ms after the current uptime.
        assertEquals(Duration.ofMillis(2000), shadowOf(Looper.getMainLooper()).nextScheduledTaskTime.minus(Duration.ofMillis(android.os.SystemClock.uptimeMillis())))
    }

    @Test
    fun entriesUnusedFor10SecondsAreExpired() {
        var closed = 0
        val oldBuffer = FrameBuffer()
        oldBuffer.bufferFramesHash[0] = BufferedFrame(Closeable { closed++ })
        oldBuffer.currentFrame = 0
        // Last use 11 000 ms ago is past the 10 second limit; the fresh entry gets the current
        // time.
        FrameCache.entries["old"] = CacheEntry(oldBuffer, Date(System.currentTimeMillis() - 11_000))
        FrameCache.entries["fresh"] = CacheEntry(FrameBuffer())
        PeriodicTask(7).run()
        assertEquals(setOf("fresh"), FrameCache.entries.keys)
        // Expiring the old entry closes its single frame once, empties its frame map and resets
        // currentFrame to -1.
        assertEquals(1, closed)
        assertTrue(oldBuffer.bufferFramesHash.isEmpty())
        assertEquals(-1, oldBuffer.currentFrame)
        // FrameCache.entries is static, so it is cleared for later tests.
        FrameCache.entries.clear()
    }
}
