/*
 * Checks that Dispatcher chooses its behaviour from the integer kind passed with its payload. As a
 * completer attacher, it hands a FutureCompleter to the payload and returns a label. As a
 * player-event forwarder, it calls the PlayerListener callback that matches the kind. It can also
 * map a value through a payload function, or score a Format against a CodecInfo. Each check builds
 * its own Dispatcher instances from a kind and one payload, so a kind only means something
 * together with the payload type the test pairs it with.
 */
package camera

import android.view.Surface
import android.graphics.SurfaceTexture
import androidx.concurrent.futures.FutureCompleter
import codec.CodecInfo
import compat.RequestCompleteListener
import exoplayer.PlayerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.AudioAttributes
import player.DeviceInfo
import player.Format
import player.MediaMetadata
import player.PlaybackParameters
import player.PlayerListener
import player.TrackSelectionParameters
import player.VideoSize
import playback.PlayerState
import surface.SettableSurface
import text.CueGroup
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class DispatcherTest {
    @Test
    fun completersAreAttachedAndLabelled() {
        val ran = ArrayList<Runnable>()
        // The CameraControl here only collects the Runnables it is given, so the work queued for
        // kind 0 runs only when the test runs it by hand.
        val control = CameraControl { ran.add(it) }
        val completer = FutureCompleter()
        assertEquals("updateSessionConfigAsync", Dispatcher(0, control).attachCompleter(completer))
        // single() fails unless exactly one Runnable was queued, and the completer is expected to
        // be done only after that Runnable has run.
        ran.single().run()
        assertTrue(completer.future.isDone)

        val listener = ResultListener(2)
        // For kind 3 the ResultListener keeps the completer it was given, as the assertSame that
        // follows checks.
        assertEquals("waitFor3AResult", Dispatcher(3, listener).attachCompleter(completer))
        assertSame(completer, listener.completer)
        val reference = AtomicReference<Any?>()
        assertEquals("OnScreenFlashUiApplied", Dispatcher(4, reference).attachCompleter(completer))
        // Kind 4 stores a capture.CaptureResult into the AtomicReference payload.
        assertTrue(reference.get() is capture.CaptureResult)
        val request = RequestCompleteListener()
        // The label for kind 10 embeds the listener's own toString, so it differs for each
        // RequestCompleteListener instance.
        assertEquals("RequestCompleteListener[$request]", Dispatcher(10, request).attachCompleter(completer))
        assertSame(completer, request.completer)
        val surface = SettableSurface()
        assertEquals("SettableFuture hashCode: " + surface.hashCode(), Dispatcher(11, surface).attachCompleter(completer))

        // The closing completer is checked only after output.close(), which ties the completion
        // for kind 12 to closing the SurfaceOutput.
        val output = SurfaceOutput(Surface(SurfaceTexture(0)))
        val closing = FutureCompleter()
        assertEquals("SurfaceOutputImpl close future complete", Dispatcher(12, output).attachCompleter(closing))
        output.close()
        assertTrue(closing.future.isDone)
    }

    @Test
    fun eachPlayerEventReachesItsCallback() {
        val seen = ArrayList<Any?>()
        val listener = object : PlayerListener {
            override fun onAudioAttributesChanged(a: AudioAttributes) { seen.add(a) }
            override fun onMediaMetadataChanged(m: MediaMetadata) { seen.add(m) }
            override fun onTrackSelectionParametersChanged(p: TrackSelectionParameters) { seen.add(p) }
            override fun onCues(cues: List<*>) { seen.add(cues) }
            override fun onPlaybackParametersChanged(p: PlaybackParameters) { seen.add(p) }
            override fun onCueGroup(g: CueGroup) { seen.add(g) }
            override fun onDeviceInfoChanged(d: DeviceInfo) { seen.add(d) }
            override fun onVideoSizeChanged(v: VideoSize) { seen.add(v) }
        }
        // A real PlayerImpl is built so that the PlayerState given for kind 21 has metadata to
        // report.
        val player = PlayerImpl(org.robolectric.RuntimeEnvironment.getApplication()) {}
        player.mediaMetadata = MediaMetadata("title")
        val cueGroup = CueGroup(emptyList(), 0)
        // Kinds 17 to 25 each map to one listener callback, listed in the order the listener
        // records them in seen.
        val values = listOf(17 to AudioAttributes(), 18 to MediaMetadata("m"), 19 to TrackSelectionParameters(),
            20 to listOf("cue"), 21 to PlayerState(player), 22 to PlaybackParameters(2f), 23 to cueGroup,
            24 to DeviceInfo(), 25 to VideoSize(640, 360))
        for ((kind, value) in values) Dispatcher(kind, value).invoke(listener)
        // The fifth expected entry is the player's own MediaMetadata("title"), not the
        // PlayerState, so kind 21 forwards the state's metadata rather than the state itself.
        assertEquals(listOf(AudioAttributes(), MediaMetadata("m"), TrackSelectionParameters(), listOf("cue"),
            MediaMetadata("title"), PlaybackParameters(2f), cueGroup, DeviceInfo(), VideoSize(640, 360)), seen)
    }

    @Test
    fun applyMapsThroughTheFunction() {
        val provider = androidx.camera.lifecycle.SharedCameraProvider.INSTANCE
        // The lambda ignores its argument, so the result proves only that apply returns what the
        // function returns.
        assertSame(provider, Dispatcher(0, { _: Any? -> provider }).apply("ignored"))
    }

    @Test
    fun decoderMatchesByMimeTypeAndSupport() {
        val hevc = CodecInfo("video/hevc", 1920, 1080)
        assertEquals(1, Dispatcher(0, Format("video/hevc", 1280, 720)).matches(hevc))
        // A dolby-vision format still scores 1 against the HEVC codec, while an avc format scores
        // 0 because the mime type differs.
        assertEquals(1, Dispatcher(0, Format("video/dolby-vision", 1280, 720)).matches(hevc))
        assertEquals(0, Dispatcher(0, Format("video/avc", 1280, 720)).matches(hevc))
        // 3840x2160 is larger than the codec's 1920x1080, so it scores 0 even though the mime type
        // matches.
        assertEquals(0, Dispatcher(0, Format("video/hevc", 3840, 2160)).matches(hevc))
        // A Format built without a size also scores 0 against the same codec.
        assertEquals(0, Dispatcher(0, Format("video/hevc")).matches(hevc))
    }
}
