/*
 * Covers DispatchTask, a Runnable whose integer kind decides what it does to the target it is
 * built with. The tests span player setup, analytics release, timers, latches, seek counters, DRM
 * handles, video surfaces, install-referrer reading and network capability checks. Each test puts
 * a target in a known state, runs the task, and checks the target afterwards. Several tests run
 * the task twice to show that the second run leaves the result unchanged and does not throw.
 */
package app.dispatch3

import analytics.AnalyticsCollector
import analytics.AnalyticsListener
import analytics.EventCallback
import analytics.EventTime
import android.app.Application
import android.content.Context
import android.graphics.SurfaceTexture
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.Surface
import org.robolectric.RuntimeEnvironment
import app.billing.PlaybackHolder
import app.tasks.SeekCounter
import drm.DrmSessionHolder
import drm.ReleasableHandle
import drm.ReleaseListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import playback.PlaybackState
import playback.PlaybackTimer
import referrer.InstallReferrerClient
import referrer.InstallReferrerHolder
import network.NetworkMonitor
import sync.CountDownLatchHolder
import video.VideoSurfaceHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DispatchTaskTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun audioSessionIdIsGeneratedForThePlayer() {
        val ids = ArrayList<Any>()
        // Kind 0 hands the player's listener a generated audio session id, which is an Int.
        DispatchTask(0, ExoPlayerImpl(context) { ids.add(it) }).run()
        assertTrue(ids.single() is Int)
    }

    @Test
    fun releaseEventReachesListenersBeforeTheyAreReleased() {
        val collector = AnalyticsCollector()
        val events = ArrayList<Int>()
        collector.listeners.add(AnalyticsListener { _, event -> events.add(event) })
        // Kind 2 sends release event 2 to the collector's listeners. Event 7, sent afterwards,
        // never arrives, so the listeners are gone after release.
        DispatchTask(2, collector).run()
        collector.sendEvent(EventTime(0), 1, EventCallback(EventTime(0), 7))
        assertEquals(listOf(2), events)
    }

    @Test
    fun timersCountersAndHandles() {
        val state = PlaybackState()
        val timer = PlaybackTimer(PlaybackHolder(state))
        // At 299999 ms nothing expires. At exactly 300000 the state expires and elapsedMs resets
        // to 0.
        timer.elapsedMs = 299999
        DispatchTask(3, timer).run()
        assertFalse(state.expired)
        timer.elapsedMs = 300000
        DispatchTask(3, timer).run()
        assertTrue(state.expired)
        assertEquals(0L, timer.elapsedMs)

        val latch = CountDownLatchHolder(1)
        // The first run counts the latch down and completes it. A second run on the completed
        // latch records an IllegalStateException as its failure instead of throwing.
        DispatchTask(6, latch).run()
        assertTrue(latch.completed)
        assertNull(latch.failure)
        DispatchTask(6, latch).run()
        assertTrue(latch.failure is IllegalStateException)
        val cancelled = CountDownLatchHolder(1)
        cancelled.cancelled = true
        // A cancelled latch is not counted down, so its count stays at 1.
        DispatchTask(6, cancelled).run()
        assertEquals(1L, cancelled.count)

        val seeks = SeekCounter()
        seeks.pending = 2
        // Kind 10 lowers the pending seek count by one.
        DispatchTask(10, seeks).run()
        assertEquals(1, seeks.pending)

        val owner = DrmSessionHolder()
        val released = ArrayList<Any?>()
        val handle = ReleasableHandle(owner, "key", ReleaseListener { released.add(it) })
        // Two runs release the handle only once: the listener receives "key" a single time, and
        // the owner no longer lists the handle.
        DispatchTask(4, handle).run()
        DispatchTask(4, handle).run()
        assertEquals(listOf<Any?>("key"), released)
        assertTrue(owner.handles.isEmpty())
    }

    @Test
    fun videoSurfaceIsTakenFromPlayersThenReleasedOnce() {
        val holder = VideoSurfaceHolder()
        val player = ExoPlayerImpl(context) {}
        holder.surfaceTexture = SurfaceTexture(3)
        holder.surface = Surface(holder.surfaceTexture)
        player.setVideoOutput(holder.surface)
        // The player is registered as a surface listener, so releasing the holder's surface also
        // clears the player's video output.
        holder.surfaceListeners.add(PlayerSurfaceListener(player))
        val surface = holder.surface
        // Kind 11 invalidates the surface and nulls both of the holder's fields.
        DispatchTask(11, holder).run()
        assertNull(player.videoOutput)
        assertFalse(surface.isValid)
        assertNull(holder.surface)
        assertNull(holder.surfaceTexture)
        // With the surface and texture already null, a second run must not throw.
        DispatchTask(11, holder).run()
    }

    @Test
    fun installReferrerIsStoredAndTheConnectionEnded() {
        // The client is pointed at the fake classes below, which supply getInstallReferrer and
        // endConnection.
        InstallReferrerClient.referrerClientClass = FakeReferrerClient::class.java
        InstallReferrerClient.referrerDetailsClass = FakeReferrerDetails::class.java
        val client = InstallReferrerClient(context)
        // Without a connected client nothing is stored.
        DispatchTask(23, InstallReferrerHolder(client)).run()
        assertNull(client.preferences.getString("installReferrer", null))
        val referrerClient = FakeReferrerClient()
        client.referrerClient = referrerClient
        // With a connected client, the referrer string is saved under installReferrer and the
        // connection is ended.
        DispatchTask(23, InstallReferrerHolder(client)).run()
        assertEquals("utm_source=fan", client.preferences.getString("installReferrer", null))
        assertTrue(referrerClient.ended)
    }

    @Test
    fun networkCapabilitiesAreReadAgain() {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val network = manager.activeNetwork!!
        // The shadowed capabilities report the Wi-Fi transport for the active network.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(network, capabilities)
        val monitor = NetworkMonitor(manager, network)
        // Kind 24 reads the capabilities again and sets connectionType to "wifi".
        DispatchTask(24, monitor).run()
        assertEquals("wifi", monitor.connectionType)
    }

    /**
     * The fake records endConnection, so the test can check that the task ends the connection
     * after reading.
     */
    class FakeReferrerClient {
        var ended = false

        fun getInstallReferrer() = FakeReferrerDetails()

        fun endConnection() {
            ended = true
        }
    }

    class FakeReferrerDetails {
        fun getInstallReferrer() = "utm_source=fan"
    }
}
