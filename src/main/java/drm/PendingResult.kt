package drm

import app.dispatch.ImageProxy
import camera.DispatchTask
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands DRM session events of one window and period to its listeners.
 */
class PendingResult(val windowIndex: Int, val periodKey: ImageProxy?) {
    val listeners = CopyOnWriteArrayList<ResultCallback>()

    fun onSessionError(error: Exception) {
        for (listener in listeners) {
            DispatchTask(this, listener, error, 14).run()
        }
    }
}
