package video

import android.content.Context
import android.widget.FrameLayout
import playback.VideoPlayer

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
}
