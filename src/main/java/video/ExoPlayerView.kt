package video

import android.content.Context
import android.widget.FrameLayout
import playback.VideoPlayer
import videosource.PlayerSource

/**
 * The video player view: whether it is in picture-in-picture, plays in the background, and is
 * paused.
 */
open class ExoPlayerView(context: Context) : FrameLayout(context) {
    var player: VideoPlayer? = null
    var playInBackground = false
    var inPictureInPicture = false
        private set
    var paused = false
        private set

    fun setIsInPictureInPicture(inPictureInPicture: Boolean) {
        this.inPictureInPicture = inPictureInPicture
    }

    fun setPausedModifier(paused: Boolean) {
        this.paused = paused
    }

    // The source last handed to the player, and whether it was loaded.
    var currentSource: PlayerSource? = null
    var sourceLoaded = false
    var needsSource = false
    val eventEmitter = EventEmitter()

    fun initializePlayerSource(source: PlayerSource) {
        currentSource = source
        sourceLoaded = true
        needsSource = false
    }

    /** Sends the view's events to JS. */
    class EventEmitter {
        var onVideoError: (String, Exception, String) -> Unit = { _, _, _ -> }
    }
}
