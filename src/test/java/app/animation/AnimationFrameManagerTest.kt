/*
 * Exercises AnimationFrameManager's frame loading against a real FrameBitmapCache and a decoder
 * that records every index it is asked for. A prefetch decodes frame 0, then all frames, caching
 * frames 0, 2 and 4 and leaving the others pending. getCachedFrame then serves cached frames,
 * falls back to earlier ones, and loads pending frames in the background, signalled through
 * isPreparing and lastFrame. The decode and load callbacks are also called directly to check retry
 * scheduling, readiness and cache reset.
 */
package app.animation

import android.app.Application
import android.os.SystemClock
import app.animinfo.AnimationInfo
import app.decode.FrameDecoder
import app.framecache.FrameBitmapCache
import app.framecache.FrameBitmapFactory
import app.layout.Dimensions
import app.loader.LoadFrameTaskFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnimationFrameManagerTest {
    /**
     * Loads complete asynchronously, as the latch and polling waits show, so the record of decoded
     * indexes is a synchronized list.
     */
    private val decoded: MutableList<Int> = Collections.synchronizedList(mutableListOf())
    private val cache = FrameBitmapCache()

    // 6 frames over 600 ms at 30 fps: prefetch interval 2, so frames 1, 3 and 5 are loaded on demand
    private val manager = AnimationFrameManager(
        AnimationInfo(6, 8, 4, AnimationInfo.Source(600)),
        30,
        LoadFrameTaskFactory(FrameDecoder { index, _ -> decoded.add(index) }, FrameBitmapFactory()),
        cache,
        true
    )

    /**
     * Blocks until the prefetch completion callback fires, failing the test after 5 s.
     */
    private fun prefetch() {
        val done = CountDownLatch(1)
        manager.prefetchFrames(100, 100) { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }

    /**
     * The on-demand load is awaited by polling its flag every 5 ms for at most 5 s.
     */
    private fun awaitOnDemandLoad() {
        val end = System.currentTimeMillis() + 5000
        while (manager.isPreparing.get() && System.currentTimeMillis() < end) Thread.sleep(5)
        assertFalse(manager.isPreparing.get())
    }

    @Test
    fun prefetchLoadsFirstFrameThenTheRestKeepingIntervalFramesPending() {
        prefetch()

        // Frame 0 is decoded twice: once on its own first, then again within the pass over all six
        // frames.
        assertEquals(listOf(0, 0, 1, 2, 3, 4, 5), decoded)
        assertEquals(listOf(1, 3, 5), manager.pendingFrames.toList())
        // Only the even frames are cached after the prefetch.
        assertEquals(listOf(true, false, true, false, true, false), (0..5).map { cache.getFrame(it) != null })
        // The cached bitmap width matches the 8 given to AnimationInfo.
        assertEquals(8, cache.getFrame(0)!!.bitmap.width)
    }

    @Test
    fun returnsCachedOnDemandOrNearestEarlierFrame() {
        prefetch()
        val frame2 = cache.getFrame(2)

        // a pending frame not loaded yet falls back to the nearest earlier cached frame
        assertSame(frame2, manager.getCachedFrame(3, 100, 100))
        // a cached frame is returned and starts the on-demand load of the next pending frame
        assertSame(frame2, manager.getCachedFrame(2, 100, 100))
        // Serving frame 2 started a background load of pending frame 3.
        awaitOnDemandLoad()
        assertEquals(3, manager.lastFrame!!.frameNumber)
        // Frame 3 now comes from the on-demand load rather than the frame 2 fallback.
        assertSame(manager.lastFrame!!.frame, manager.getCachedFrame(3, 100, 100))

        // no new load while the last frame already holds the next pending frame
        manager.getCachedFrame(4, 100, 100)
        awaitOnDemandLoad()
        // Asking for frame 4 loaded frame 5, the next pending frame after it.
        assertEquals(5, manager.lastFrame!!.frameNumber)
        manager.getCachedFrame(4, 100, 100)
        awaitOnDemandLoad()
        // Beyond the seven prefetch decodes, only frames 3 and 5 were decoded; the repeated
        // request for frame 4 added nothing.
        assertEquals(listOf(3, 5), decoded.drop(7))
    }

    @Test
    fun frameCallbacksStoreFramesAndBackOffOnFailure() {
        // A decode result where frame 0 has no bitmap, used as a failure.
        val failed = LinkedHashMap<Int, Any?>(mapOf(0 to null))

        // Set first so the test can see the failure clear it.
        manager.isScheduled.set(true)
        FrameDecodeCallback(manager, null).onFramesDecoded(failed)
        // Robolectric's clock does not advance on its own here, so uptimeMillis at the assert
        // equals the time the callback used.
        assertEquals(SystemClock.uptimeMillis() + AnimationFrameManager.RETRY_DELAY_MS, manager.nextScheduleTime)
        assertFalse(manager.isScheduled.get())

        val done = CountDownLatch(1)
        FrameLoadCallback(manager, Dimensions(8, 4, 6)) { done.countDown() }.onFramesDecoded(failed)
        // A failed load pushes the next schedule 500 ms ahead rather than by RETRY_DELAY_MS.
        assertEquals(SystemClock.uptimeMillis() + 500, manager.nextScheduleTime)
        // the full load still follows
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertTrue(cache.isReady())

        // Resetting through the decode callback empties the cache and clears readiness.
        FrameDecodeCallback(manager, null).reset()
        assertNull(cache.getFrame(0))
        assertFalse(cache.isReady())
    }
}
