/*
 * Wires several kinds of work through one function object: each call branches on kind and casts
 * arg and the captured param to what that kind needs. Kind 0 sets up the shared camera provider
 * and kind 1 reads a camera provider. Kinds 2 and 3 fill React Native maps with metadata or
 * subtitle tracks, and kinds 4 and 5 act on a video view. Kinds 6 and 7 look up animation frames
 * or tracks, and any other kind filters a throwable mapping.
 */
package androidx.camera.lifecycle

import android.content.Context
import app.animation.AnimationFrameManager
import camera.CameraXInstance
import com.bumptech.glide.DataUtils
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap
import kotlin.jvm.internal.Lambda
import metadata.MetadataEntry
import playback.VideoPlayer
import tracks.TrackSource
import video.ExoPlayerView

/**
 * One-argument function whose behaviour is selected by [kind]; [param] is the captured value.
 */
class KindLambda(
    val kind: Int,
    val param: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Reached from invoke for kinds 4 and 5: kind 4 settles the captured promise, and kind 5
     * applies the captured Boolean as the paused modifier.
     */
    fun applyToPlayer(view: ExoPlayerView?) {
        when (kind) {
            4 -> {
                if (view != null) {
                    val promise = param as Promise
                    val player: VideoPlayer? = view.player
                    // Position is in milliseconds and is resolved in seconds, so 2500 ms resolves
                    // 2.5.
                    if (player != null) promise.resolve((player.currentPosition.toFloat() / 1000f)) else promise.reject("PLAYER_NOT_AVAILABLE", "Player is not initialized.")
                }
            }

            else -> view?.setPausedModifier(param as Boolean)
        }
    }

    override fun invoke(arg: Any?): Any? =
        when (kind) {
            0 -> {
                // Every call overwrites cameraX and applicationContext on the same SharedCameraProvider.INSTANCE and returns that shared
                // instance.
                val provider = SharedCameraProvider.INSTANCE
                provider.cameraX = arg as CameraXInstance
                provider.applicationContext = DataUtils.getApplicationContext(param as Context)
                provider
            }

            // The arg is ignored; only the captured CameraX instance is read.
            1 -> (param as CameraXInstance).cameraProvider
            2 -> {
                fillMap(arg as WritableMap)
                kotlin.Unit
            }

            // Kinds 2 and 3 both go through fillMap, which branches on kind again to choose what
            // to write.
            3 -> {
                fillMap(map = arg as WritableMap)
                kotlin.Unit
            }

            4, 5 -> {
                applyToPlayer(view = arg as ExoPlayerView?)
                kotlin.Unit
            }

            6 -> {
                // A non-integer Number is truncated, so 3.7 looks up frame 3.
                val index = (arg as Number).toInt()
                (param as AnimationFrameManager).bitmapCache.getFrame(index)
            }

            7 -> {
                // The index is paired with the found track, so a null lookup gives null rather
                // than a pair.
                val i = (arg as Number).toInt()
                (param as TrackSource).trackLookup.invoke(i)?.let { i to it }
            }

            else -> {
                val throwable = arg as Throwable
                val f = param as (Throwable) -> Throwable
                // Keep the mapped throwable only if it preserves the original message; any failure yields null.
                try {
                    val replacement = f(throwable)
                    when {
                        throwable.message == replacement.message -> replacement
                        // This covers a replacement whose message is the original's full toString,
                        // for example "java.io.IOException: boom".
                        replacement.message == throwable.toString() -> replacement
                        else -> null
                    }
                } catch (e: Throwable) {
                    null
                }
            }
        }

    fun fillMap(map: WritableMap) {
        when (kind) {
            2 -> {
                val metadata = Arguments.createArray()
                // Entries are written in list order, each as a map with identifier and value.
                for (item in param as ArrayList<*>) {
                    val entry = item as MetadataEntry
                    Arguments.createMap().apply {
                        putString("identifier", entry.identifier)
                        putString("value", entry.value)
                        metadata.pushMap(this)
                    }
                }
                // Kind 2 writes under "metadata", and kind 3 writes the captured string, which may
                // be null, under "subtitleTracks".
                map.putArray("metadata", metadata)
            }

            else -> map.putString("subtitleTracks", param as String?)
        }
    }
}
