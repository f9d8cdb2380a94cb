/*
 * Turns rnv_media_control broadcasts into play or pause calls on an ExoPlayerView, choosing the
 * call from the rnv_control_type extra.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.facebook.react.uimanager.ThemedReactContext
import video.ExoPlayerView

class MediaControlReceiver(
    @JvmField val reactContext: ThemedReactContext,
    @JvmField val view: ExoPlayerView
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }

        if ("rnv_media_control" == intent.action) {
            // A missing extra defaults to 0, which, like any value other than 1 or 2, leaves the
            // view unchanged.
            val controlType = intent.getIntExtra("rnv_control_type", 0)

            when (controlType) {
                1 -> {
                    // 1 clears the paused state, and 2 sets it.
                    view.setPausedModifier(false)
                }

                2 -> {
                    view.setPausedModifier(true)
                }
            }
        }
    }
}
