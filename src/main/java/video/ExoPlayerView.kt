package video

import android.widget.FrameLayout
import com.facebook.react.uimanager.ThemedReactContext

/**
 * The video player view of a React Native screen.
 */
class ExoPlayerView(context: ThemedReactContext) : FrameLayout(context) {
    var isPaused = false
        private set

    fun setPausedModifier(paused: Boolean) {
        isPaused = paused
    }
}
