/*
 * Robolectric tests that call two broadcast receivers' onReceive directly with hand-built intents
 * and then check the side effects. BroadcastHandlerReceiver is tested in two setups. Wrapped
 * around the application, it forwards only the audio-becoming-noisy action to its target listener.
 * Wrapped around a ConnectionErrorDialog, it handles a package-added broadcast for the
 * com.google.android.gms package: it clears the stored error, posts to the handler, dismisses the
 * dialog and unregisters itself. MediaControlReceiver maps an integer control type in an intent
 * extra onto the player view's paused flag.
 */
package app.receiver

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ThemedReactContext
import com.google.android.gms.common.api.internal.ApiManager
import com.google.android.gms.common.api.internal.ConnectionErrorDialog
import com.google.android.gms.common.api.internal.ConnectionErrorState
import com.google.android.gms.common.api.internal.ErrorStateHandle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import video.ExoPlayerView

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun becomingNoisyReachesTheListener() {
        val receiver = BroadcastHandlerReceiver(app)
        // before a listener is set, the broadcast is ignored
        receiver.onReceive(app, Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        var calls = 0
        receiver.target = object : NoisyListener {
            override fun onBecomingNoisy() {
                calls++
            }
        }
        receiver.onReceive(app, Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        // A screen-off intent is a different action, so it must not reach the listener.
        receiver.onReceive(app, Intent(Intent.ACTION_SCREEN_OFF))
        assertEquals(1, calls)
    }

    @Test
    fun gmsPackageChangeClearsSignalsDismissesAndUnregisters() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = Dialog(activity).apply { show() }
        val handler = Handler(Looper.getMainLooper())
        val manager = ConnectionErrorState(ApiManager(handler)).apply { resolvingError.set("error") }
        val receiver = BroadcastHandlerReceiver(ConnectionErrorDialog(dialog, ErrorStateHandle(manager)))
        // Registering with a package data scheme puts the receiver in the shadow's registered
        // list, so the last assertion can check that the broadcast removed it.
        app.registerReceiver(receiver, IntentFilter(Intent.ACTION_PACKAGE_ADDED).apply { addDataScheme("package") })
        // appContext is the context the receiver unregisters from. It must be set before the
        // broadcast, and it is expected to be null afterwards.
        receiver.appContext = app

        // A package other than gms leaves the stored error untouched.
        receiver.onReceive(app, Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")))
        assertEquals("error", manager.resolvingError.get())

        receiver.onReceive(app, Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.google.android.gms")))
        assertNull(manager.resolvingError.get())
        // This only checks that a message with what 3 was queued; the message is not run.
        assertTrue(handler.hasMessages(3))
        assertFalse(dialog.isShowing)
        assertNull(receiver.appContext)
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver === receiver })
    }

    @Test
    fun mediaControlPlaysAndPauses() {
        val context = ThemedReactContext(ReactApplicationContext(app), app)
        val view = ExoPlayerView(context)
        val receiver = MediaControlReceiver(context, view)
        // Builds the action and extra the receiver reads. Type 2 pauses, 0 leaves the state as it
        // is, and 1 resumes.
        val control = { type: Int -> Intent("rnv_media_control").putExtra("rnv_control_type", type) }

        receiver.onReceive(app, control(2))
        assertTrue(view.paused)
        receiver.onReceive(app, control(0))
        assertTrue(view.paused)
        receiver.onReceive(app, control(1))
        assertFalse(view.paused)
    }
}
