/*
 * Robolectric tests for TaskRunner, which takes an integer selector, a receiver object and one
 * argument, and on run performs the action that selector picks for that receiver. Each test builds
 * the receiver, runs one or more TaskRunners and checks the resulting state or callbacks. The
 * behaviours covered are video sizes and decoder releases reaching the player, surface swaps, a
 * delayed profile install, background thread priority, web view messages turned into JS events,
 * image picker results, and install referrer connection. The player and holder fields serve the
 * first test.
 */
package app.tasks

import analytics.AnalyticsListener
import analytics.EventTime
import android.graphics.SurfaceTexture
import android.os.Looper
import android.os.SystemClock
import android.view.Surface
import app.dispatch3.ExoPlayerImpl
import app.dispatch3.PlayerSurfaceListener
import app.pipeline.PipelineWorker
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.google.android.gms.internal.auth.ScopedAuthClient
import com.imagepicker.ImagePickRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import player.PlayerListener
import player.VideoSize
import referrer.InstallReferrerClient
import video.VideoSurfaceHolder
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class TaskRunnerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val player = ExoPlayerImpl(context) {}
    /**
     * The holder's payload links it to the player, so selectors 0 and 1 run on this holder reach
     * the player's state and listeners.
     */
    private val holder = ScopedAuthClient(context, settings.AuthSettings(), linkedSetOf("profile")).also { it.payload = PlayerSurfaceListener(player) }

    @Test
    fun videoSizeIsStoredThenSentAndDecoderReleaseIsReported() {
        val sizes = ArrayList<VideoSize>()
        player.listeners.add(object : PlayerListener {
            override fun onVideoSizeChanged(videoSize: VideoSize) { sizes.add(videoSize) }
        })
        // Selector 0 stores the size as the player's current payload and notifies each player
        // listener once.
        TaskRunner(0, holder, VideoSize(1280, 720)).run()
        assertEquals(VideoSize(1280, 720), player.currentPayload)
        assertEquals(listOf(VideoSize(1280, 720)), sizes)

        val released = ArrayList<String?>()
        player.analyticsCollector.listeners.add(object : AnalyticsListener {
            override fun onEvent(eventTime: EventTime, event: Int) {}
            override fun onVideoDecoderReleased(eventTime: EventTime, decoderName: String?) { released.add(decoderName) }
        })
        // Selector 1 reports the decoder name as released to the analytics listeners.
        TaskRunner(1, holder, "c2.video.decoder").run()
        assertEquals(listOf("c2.video.decoder"), released)
    }

    @Test
    fun surfaceSwapPointsThePlayersAtTheNewSurfaceAndReleasesTheOld() {
        val surfaces = VideoSurfaceHolder()
        surfaces.surfaceListeners.add(PlayerSurfaceListener(player))
        val oldTexture = SurfaceTexture(1)
        // The first swap has no earlier surface to release; it only creates a surface from the
        // texture.
        TaskRunner(2, surfaces, oldTexture).run()
        val oldSurface = surfaces.surface
        TaskRunner(2, surfaces, SurfaceTexture(2)).run()
        assertSame(surfaces.surface, player.videoOutput)
        assertTrue(oldSurface !== surfaces.surface)
        // The replaced surface is released, so isValid turns false.
        assertTrue(!oldSurface.isValid)
    }

    @Test
    fun profileInstallIsPostedAfterFiveToSixSeconds() {
        TaskRunner(4, androidx.profileinstaller.ProfileInstallerInitializer(), context).run()
        // The delay is the next main looper task's time minus the current uptime. The task is only
        // scheduled, never run.
        val delay = shadowOf(Looper.getMainLooper()).nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis()
        assertTrue("delay $delay", delay in 5000..5999)
    }

    @Test
    fun workUnitRunsAtBackgroundPriority() {
        var priority = 0
        // Runs on its own thread so the priority change applies there and not to the test runner's
        // thread. 10 is Process.THREAD_PRIORITY_BACKGROUND.
        val worker = Thread { TaskRunner(6, PipelineWorker(), Runnable { priority = android.os.Process.getThreadPriority(android.os.Process.myTid()) }).run() }
        worker.start()
        worker.join()
        assertEquals(10, priority)
    }

    @Test
    fun webViewMessageReachesJsAsAMessageEvent() {
        val react = com.facebook.react.bridge.ReactApplicationContext(context)
        val bridge = app.webview.WebViewBridge().apply { eventFactory = app.webview.EventFactory() }
        // Loading the URL sets the page address that later appears as url in the event.
        val page = web.ScriptHost.Page(react, bridge).apply { loadUrl("https://page.test/") }
        val events = ArrayList<Pair<String, Any?>>()
        react.addDeviceEventListener { name, data -> events.add(name to data) }
        TaskRunner(12, web.ScriptHost(page), "hello").run()
        // single fails if the message produced no event or more than one.
        val (name, event) = events.single()
        assertEquals("topMessage", name)
        assertEquals("hello", (event as ReadableMap).getString("data"))
        assertEquals("https://page.test/", event.getString("url"))
    }

    @Test
    fun pickerDeliversTheResultOrTheError() {
        val answers = ArrayList<ReadableMap>()
        val picked = ImagePickRequest(null, context, Callback { args -> answers.add(args[0] as ReadableMap) })
        TaskRunner(10, picked, listOf("content://image/1")).run()
        assertEquals("content://image/1", answers.single().getArray("assets")!!.getString(0))
        // After delivering the result, the callback is cleared so it cannot be called a second
        // time.
        assertNull(picked.callback)

        var calls = 0
        val failing = ImagePickRequest(null, context, Callback { args ->
            if (calls++ == 0) throw IllegalStateException("bridge gone")
            answers.add(args[0] as ReadableMap)
        })
        TaskRunner(10, failing, emptyList<Any>()).run()
        // answers[0] holds the result from the first request. answers[1] is the error from this
        // one, with errorCode others and the thrown message.
        assertEquals("others", answers[1].getString("errorCode"))
        assertEquals("bridge gone", answers[1].getString("errorMessage"))
        assertNull(failing.callback)
    }

    interface StateListener {
        fun onInstallReferrerSetupFinished(responseCode: Int)
    }

    /**
     * Classes for InstallReferrerClient to load by reflection. JvmStatic makes newBuilder a real
     * static method, build returns a Client, and startConnection records the listener object it
     * receives.
     */
    class Client {
        var listener: Any? = null
        fun startConnection(listener: StateListener) { this.listener = listener }
        class Builder { fun build() = Client() }
        companion object { @JvmStatic fun newBuilder(context: android.content.Context) = Builder() }
    }

    @Test
    fun referrerClientIsBuiltAndConnectedWithAProxyListener() {
        val saved = InstallReferrerClient.referrerClientClass to InstallReferrerClient.listenerClass
        // These class fields are static and shared across tests, so they are saved above and
        // restored in finally.
        InstallReferrerClient.referrerClientClass = Client::class.java
        InstallReferrerClient.listenerClass = StateListener::class.java
        try {
            val referrer = InstallReferrerClient(context)
            TaskRunner(11, referrer, context).run()
            val client = referrer.referrerClient as Client
            // The listener handed to startConnection must be the client's own proxy, which
            // implements StateListener and must accept the callback below without throwing.
            assertSame(referrer.listenerProxy, client.listener)
            (client.listener as StateListener).onInstallReferrerSetupFinished(2)
        } finally {
            InstallReferrerClient.referrerClientClass = saved.first
            InstallReferrerClient.listenerClass = saved.second
        }
    }

    @Test
    fun referrerConnectFailureIsReported() {
        val err = ByteArrayOutputStream()
        val saved = System.err
        // Redirects System.err to capture what the runner prints when the default referrer classes
        // cannot connect. It is restored in finally, even if run throws.
        System.setErr(PrintStream(err))
        try {
            TaskRunner(11, InstallReferrerClient(context), context).run()
        } finally {
            System.setErr(saved)
        }
        assertTrue(err.toString().contains("RNInstallReferrerClient exception. getInstallReferrer will be unavailable"))
    }
}
