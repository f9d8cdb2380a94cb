package app.callback

import app.animation.AnimationFrameManager
import app.animation.CopyErrorRunnable
import app.refs.FrameReference

/**
 * Ends an on-demand load of frameNumber: a loaded frame becomes the manager's last frame, and the
 * manager may start its next on-demand load.
 */
class MultiCallback(
    val kind: Int,
    val manager: AnimationFrameManager,
    val frameNumber: Int
) : (FrameReference?) -> Unit {
    override fun invoke(frame: FrameReference?) {
        if (frame != null) {
            manager.lastFrame?.close()
            manager.lastFrame = CopyErrorRunnable(frameNumber, frame)
        }
        manager.isPreparing.set(false)
    }
}
