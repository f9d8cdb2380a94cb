/*
 * Routes each interface method to a behaviour picked by kind, casting data to whatever that kind
 * needs. attachCompleter hands a FutureCompleter to a camera object, a listener, a surface or an
 * AtomicReference and returns a descriptive string. invoke passes one value from data to the
 * matching PlayerListener callback. accept, apply and matches ignore kind: they report a DRM
 * session error, call a function held in data, and check whether a codec supports a format.
 */
package camera

import androidx.activity.CompleterRunnable
import androidx.concurrent.futures.FutureCompleter
import androidx.concurrent.futures.FutureResolver
import codec.CodecInfo
import codec.CodecUtil
import codec.ScoreProvider
import compat.RequestCompleteListener
import config.Checks
import drm.DrmEventListener
import mapping.Mapper
import playback.PlayerState
import player.AudioAttributes
import player.DeviceInfo
import player.Format
import player.MediaMetadata
import player.PlaybackParameters
import player.PlayerListener
import player.TrackSelectionParameters
import player.VideoSize
import surface.SettableSurface
import surface.SurfaceOutput
import text.CueGroup
import util.IterationFinishedEvent
import util.ListenerEvent
import util.ValueConsumer
import java.util.concurrent.atomic.AtomicReference

/**
 * Small multi-purpose callback; [kind] selects which behaviour runs.
 */
class Dispatcher(val kind: Int, val data: Any?) : FutureResolver, Mapper, ListenerEvent, ValueConsumer, IterationFinishedEvent, ScoreProvider {
    /**
     * Kinds 8, 9, anything from 12 up and negative kinds all reach the last branch and treat data
     * as a SurfaceOutput.
     */
    override fun attachCompleter(completer: FutureCompleter): Any {
        when (kind) {
            0 -> {
                val control = data as CameraControl
                // The completer is passed on to CompleterRunnable with code 3 and run on the control's executor,
                // not on the calling thread.
                control.executor.execute(CompleterRunnable(3, control, completer))
                return "updateSessionConfigAsync"
            }
            // These kinds have no body and always fail.
            1, 2, 5, 6 -> throw NullPointerException()
            // Only stores the completer, and nothing is started here, so completion depends on the
            // ResultListener later using it.
            3 -> {
                (data as ResultListener).completer = completer
                return "waitFor3AResult"
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val reference = data as AtomicReference<Any?>
                // Replaces any action already in the reference with a code-0 CompleterAction
                // wrapping this completer.
                reference.set(CompleterAction(0, completer))
                return "OnScreenFlashUiApplied"
            }
            7 -> {
                val focusControl = data as FocusMeteringControl
                // Same pattern as kind 0, but on the FocusMeteringControl executor with code 10.
                focusControl.executor.execute(CompleterRunnable(10, focusControl, completer))
                return "triggerAePrecapture"
            }
            10 -> {
                val listener = data as RequestCompleteListener
                listener.completer = completer
                // The string embeds the listener's own toString output.
                return "RequestCompleteListener[$listener]"
            }
            11 -> {
                val future = data as SettableSurface
                future.completer = completer
                // The string includes the surface's identity hash, which tells separate futures
                // apart in logs.
                return "SettableFuture hashCode: " + future.hashCode()
            }
            else -> {
                (data as SurfaceOutput).closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }
        }
    }

    override fun onIterationFinished(listener: Any?, flags: Any?) {
        Checks.verify(data)
        throw NullPointerException()
    }

    /**
     * Ignores kind; data must hold the Exception that is passed to onSessionError.
     */
    override fun accept(value: Any?) {
        (value as DrmEventListener).onSessionError(data as Exception)
    }

    /**
     * Kinds 17 to 24 each map to one PlayerListener callback, and any other kind, including 0, is
     * treated as a VideoSize change.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            17 -> {
                val attributes = data as AudioAttributes
                (value as PlayerListener).onAudioAttributesChanged(attributes)
            }
            18 -> {
                val metadata = data as MediaMetadata
                (value as PlayerListener).onMediaMetadataChanged(metadata)
            }
            19 -> {
                val parameters = data as TrackSelectionParameters
                (value as PlayerListener).onTrackSelectionParametersChanged(parameters)
            }
            20 -> {
                @Suppress("UNCHECKED_CAST")
                val cues = data as List<Any?>
                (value as PlayerListener).onCues(cues)
            }
            21 -> {
                val state = data as PlayerState
                (value as PlayerListener).onMediaMetadataChanged(state.player.mediaMetadata)
            }
            22 -> {
                val parameters = data as PlaybackParameters
                (value as PlayerListener).onPlaybackParametersChanged(parameters)
            }
            23 -> {
                val cueGroup = data as CueGroup
                (value as PlayerListener).onCueGroup(cueGroup)
            }
            24 -> {
                val deviceInfo = data as DeviceInfo
                (value as PlayerListener).onDeviceInfoChanged(deviceInfo)
            }
            else -> {
                val videoSize = data as VideoSize
                (value as PlayerListener).onVideoSizeChanged(videoSize)
            }
        }
    }

    /**
     * The function result must be a SharedCameraProvider, or the cast throws ClassCastException.
     */
    override fun apply(value: Any?): Any? {
        // Ignores kind, and data must be a one-argument function.
        @Suppress("UNCHECKED_CAST")
        val function = data as (Any?) -> Any?
        return function.invoke(value) as androidx.camera.lifecycle.SharedCameraProvider
    }

    /**
     * Ignores kind and returns 1 for a usable codec and 0 otherwise.
     */
    override fun matches(value: Any?): Int {
        val format = data as Format
        val codecInfo = value as CodecInfo
        val sampleMimeType = format.sampleMimeType
        val mimeType = codecInfo.mimeType
        // The alternative MIME type is looked up only when the codec's type differs from the
        // sample type; for example, a video/avc format against a video/hevc codec gives 0 unless
        // the alternative is video/hevc.
        val mimeMatches = mimeType == sampleMimeType || mimeType == CodecUtil.alternativeMimeType(format)
        return if (mimeMatches && codecInfo.isFormatSupported(format, false) && codecInfo.isCompatible(format)) 1 else 0
    }
}
