/*
 * Robolectric tests for DispatchTask, which is built from a receiver, two arguments and an integer
 * selector, and whose run performs the selected action. One test instead uses Dispatcher, which
 * takes a selector and a value and applies them in accept. Each test runs the task on the test
 * thread and checks the result on the receiver. The areas covered are listener and executor
 * registration, request monitor removal, live data source swaps, flag-chosen branches, surface
 * requests, emoji font loading, player queue updates, DRM errors, condition signalling, activity
 * listener removal, player source loading and HTTP call delivery.
 */
package camera

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.util.Size
import android.view.SurfaceView
import androidx.lifecycle.SourceFollowingLiveData
import app.core.Listener
import app.core.ObservedValue
import app.dispatch.ImageProxy
import capture.SurfaceRequest
import com.google.android.gms.internal.auth.ScopedAuthClient
import drm.PendingResult
import drm.ResultCallback
import dual.FlagRunner
import emoji.EmojiInitializer
import exoplayer.PlayerEventRelay
import exoplayer.PlayerImpl
import frames.FrameList
import http.CallCallback
import http.CallHolder
import http.CallbackCall
import http.Response
import loading.EmojiInitCallback
import monitor.RequestMonitor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preview.SurfaceViewHolder
import processing.ConditionalRunner
import testing.RowsProvider
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun addsTheListenerWithItsExecutorOnce() {
        val control = CameraControl(Executor { it.run() })
        val listener = object : Listener {}
        val first = Executor { it.run() }
        val second = Executor { it.run() }
        DispatchTask(control, first, listener, 0).run()
        DispatchTask(control, second, listener, 0).run()
        // Adding the same listener twice keeps one entry, and the later executor replaces the
        // earlier one.
        assertEquals(setOf(listener), control.callbackSet.listeners)
        assertSame(second, control.callbackSet.executors[listener])
    }

    @Test
    fun finishedRequestLeavesTheMonitorAndTheSourceMoves() {
        val monitor = RequestMonitor()
        val future = androidx.concurrent.futures.ResolvableFuture.create<Any>()
        monitor.requestTasks.add(future)
        DispatchTask(monitor, compat.RequestCompleteListener(), future, 3).run()
        // Selector 3 removes the finished future from the monitor's list.
        assertTrue(monitor.requestTasks.isEmpty())

        val holder = ScopedAuthClient(context, settings.AuthSettings(), linkedSetOf("profile"))
        val live = SourceFollowingLiveData()
        holder.target = live
        val old = ObservedValue()
        val new = ObservedValue()
        live.addSource(old)
        DispatchTask(holder, old, new, 4).run()
        // Selector 4 removes the old source from the holder's live data and adds the new one.
        assertEquals(setOf(new), live.sources)
    }

    @Test
    fun theFlagPicksTheBranch() {
        val ran = ArrayList<String>()
        val processor = ConditionalRunner(gl.GlRenderer())
        // While enabled is still false, the second Runnable runs. After enabling, the first one
        // runs instead.
        DispatchTask(processor, Runnable { ran.add("released") }, Runnable { ran.add("task") }, 5).run()
        processor.enabled = true
        DispatchTask(processor, Runnable { ran.add("released") }, Runnable { ran.add("task") }, 5).run()
        val dual = FlagRunner(gl.GlRenderer())
        dual.active = true
        // A FlagRunner with active set to true also runs the first Runnable, here under selector
        // 8.
        DispatchTask(dual, Runnable { ran.add("dual released") }, Runnable { ran.add("dual task") }, 8).run()
        assertEquals(listOf("task", "released", "dual released"), ran)
    }

    @Test
    fun surfaceRequestIsDeclinedOnceThenKept() {
        val holder = SurfaceViewHolder(SurfaceView(context))
        val callback = holder.surfaceCallback
        // needsInvalidate makes the next request be declined: the request is marked
        // will-not-provide and its future completes.
        callback.needsInvalidate = true
        val declined = SurfaceRequest(Size(640, 480))
        DispatchTask(holder, declined, object : support.SurfaceSource {}, 9).run()
        assertTrue(declined.willNotProvide)
        assertTrue(declined.completer.future.isDone)

        val kept = SurfaceRequest(Size(640, 480))
        // The second, identical request is kept, so the decline applied only once. The callback
        // stores the request and its size and leaves the future open.
        DispatchTask(holder, kept, object : support.SurfaceSource {}, 9).run()
        assertSame(kept, callback.surfaceRequest)
        assertEquals(Size(640, 480), callback.targetSize)
        assertFalse(kept.completer.future.isDone)
    }

    @Test
    fun emojiFontLoadFailsWithoutAProviderOrAFontAndStopsTheExecutor() {
        var failure: Throwable? = null
        val callback = object : EmojiInitCallback() {
            override fun onLoaded() {}
            override fun onFailed(throwable: Throwable?) { failure = throwable }
        }
        // Core size is 0 and max is 1. The task must shut the executor down, or awaitTermination
        // times out and the assertion fails.
        fun load() = ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue()).also {
            DispatchTask(EmojiInitializer(context), callback, it, 10).run()
            assertTrue(it.awaitTermination(5, TimeUnit.SECONDS))
        }
        load()
        // With no font provider installed, loading fails with this message.
        assertEquals("EmojiCompat font provider not available on this device.", failure!!.message)

        val provider = ProviderInfo().apply { authority = "fonts.test"; packageName = "fonts.pkg"; name = "Fonts" }
        val packages = shadowOf(context.packageManager)
        packages.installPackage(PackageInfo().apply { packageName = "fonts.pkg"; signatures = arrayOf(Signature("0102")) })
        packages.addOrUpdateProvider(provider)
        // Installs a package with a provider and an intent filter for the emoji font action, so
        // the loader finds a provider this time.
        packages.addIntentFilterForProvider(ComponentName("fonts.pkg", "Fonts"), IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"))
        Robolectric.setupContentProvider(RowsProvider::class.java, "fonts.test")
        var query: List<String>? = null
        // Records the selection arguments of the loader's query and returns no rows.
        RowsProvider.rows = RowsProvider.Rows { _, args -> query = args.toList() }
        load()
        assertEquals(listOf("emojicompat-emoji-font"), query)
        // The query asked for the font but got no rows, so loading fails with the empty-result
        // message.
        assertEquals("fetchFonts failed (empty result)", failure!!.message)
    }

    @Test
    fun queueUpdateSetsThePlayingReadingAndCurrentPeriods() {
        val player = PlayerImpl(org.robolectric.RuntimeEnvironment.getApplication()) {}
        player.timeline = "timeline"
        val relay = PlayerEventRelay(PlayerEventRelay.Collector(player))
        val a = ImageProxy("a", 0)
        val b = ImageProxy("b", 1)
        val tracker = relay.collector.queueTracker
        tracker.period = "b"
        // Selector 11 copies the frame list into the tracker's queue. The first item becomes the
        // playing period, b becomes the reading and current period, and the timeline is copied
        // from the player.
        DispatchTask(relay, FrameList().add(a).add(b), b, 11).run()
        assertEquals(listOf(a, b), tracker.queue)
        assertSame(a, tracker.playingPeriod)
        assertSame(b, tracker.readingPeriod)
        assertSame(b, tracker.currentPeriod)
        assertEquals("timeline", tracker.timeline)
    }

    @Test
    fun drmErrorReachesEachListenerWithItsPeriod() {
        val period = ImageProxy("p", 3)
        val dispatcher = PendingResult(2, period)
        val seen = ArrayList<Any?>()
        dispatcher.listeners.add(object : ResultCallback {
            override fun onError(windowIndex: Int?, periodKey: ImageProxy?, error: Exception) {
                seen.add(listOf(windowIndex, periodKey, error.message))
            }
        })
        // Dispatcher with selector 0 calls onError on each listener with the result's window index
        // 2, its period and the exception.
        Dispatcher(0, IllegalStateException("drm")).accept(dispatcher)
        assertEquals(listOf(listOf(2, period, "drm")), seen)
    }

    @Test
    fun conditionIsSignalledOnce() {
        val lock = ReentrantLock()
        val condition = lock.newCondition()
        val done = Ref.BooleanRef()
        // The waiter loops on the flag, so a signal alone is not enough; the flag must be set as
        // well.
        val waiter = Thread {
            lock.lock()
            try { while (!done.element) condition.await() } finally { lock.unlock() }
        }
        waiter.start()
        // Selector 22 sets done under the lock and signals. The second run must also complete
        // without blocking.
        DispatchTask(lock, done, condition, 22).run()
        DispatchTask(lock, done, condition, 22).run()
        // join has a five-second bound, so a missed signal fails the isAlive assertion instead of
        // hanging the test.
        waiter.join(5000)
        assertTrue(done.element)
        assertFalse(waiter.isAlive)
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun pictureInPictureAndLeaveHintListenersLeaveTheActivity() {
        val controller = Robolectric.buildActivity(androidx.activity.PipListenerActivity::class.java).setup()
        val activity = controller.get()
        val seen = ArrayList<String>()
        val pip = object : util.PictureInPictureListener { override fun accept(t: Any?) { seen.add("pip") } }
        val leave = Runnable { seen.add("leave") }
        activity.addOnPictureInPictureModeChangedListener(pip as androidx.core.util.Consumer<androidx.core.app.PictureInPictureModeChangedInfo>)
        activity.addOnUserLeaveHintListener(leave)
        // Fires a picture-in-picture change and a user-leave hint, which reach both listeners
        // while they are registered.
        fun notify() { activity.onPictureInPictureModeChanged(true, activity.resources.configuration); controller.userLeaving() }
        notify()
        // Selector 18 removes both listeners from the activity, so the second notify adds nothing.
        DispatchTask(activity, pip, leave, 18).run()
        notify()
        assertEquals(listOf("pip", "leave"), seen)
    }

    @Test
    fun playerSourceLoadsWhenNewOrNotLoaded() {
        val view = video.ExoPlayerView(context)
        val source = videosource.PlayerSource(null)
        // Selector 19 sets the new source on the view and loads it.
        DispatchTask(view, source, view, 19).run()
        assertSame(source, view.currentSource)
        assertTrue(view.sourceLoaded)
    }

    @Test
    fun responseIsDeliveredOrCanceledOrFailed() {
        val seen = ArrayList<String>()
        val callback = object : CallCallback {
            override fun onResponse(call: CallbackCall, response: Response) { seen.add("response ${response.code}") }
            override fun onFailure(call: CallbackCall, t: Throwable) { seen.add("failure ${t.message}") }
        }
        // The request to the loopback address is never executed; the call is only needed for its
        // cancel state.
        val http = OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1/").build())
        val holder = CallHolder(CallbackCall(http))
        DispatchTask(holder, callback, Response(200, null), 26).run()
        DispatchTask(holder, callback, RuntimeException("boom"), 27).run()
        // Once the call is canceled, selector 26 reports a failure with the message Canceled
        // instead of delivering the response.
        http.cancel()
        DispatchTask(holder, callback, Response(200, null), 26).run()
        assertEquals(listOf("response 200", "failure boom", "failure Canceled"), seen)
    }
}
