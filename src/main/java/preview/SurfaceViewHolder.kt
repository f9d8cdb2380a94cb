/*
 * Hands a SurfaceView's surface to a pending surface request once the reported surface size equals
 * the target size. The callback registered at construction records each size change and retries
 * completion.
 */
package preview

import android.util.Size
import android.view.SurfaceHolder
import android.view.SurfaceView
import capture.SurfaceRequest
import support.SurfaceSource

/**
 * A preview drawn into [surfaceView]; [surfaceCallback] gives its surface to the pending request
 * once the surface has the requested size.
 */
class SurfaceViewHolder(val surfaceView: SurfaceView) {
    val surfaceCallback = SurfaceCallback(this)

    init {
        // Registered at construction, so size changes reach the callback from the start.
        surfaceView.holder.addCallback(surfaceCallback)
    }

    class SurfaceCallback(val owner: SurfaceViewHolder) : SurfaceHolder.Callback {
        var surfaceRequest: SurfaceRequest? = null
        var surfaceListener: SurfaceSource? = null
        var targetSize: Size? = null
        var currentSize: Size? = null
        var needsInvalidate = false
        var surfaceProvided = false

        /**
         * Drops the current request; if no surface was handed over, the request is first told none
         * will come, so it does not wait forever.
         */
        fun cancelPreviousRequest() {
            val request = surfaceRequest ?: return
            if (!surfaceProvided) {
                request.willNotProvideSurface()
            }
            surfaceRequest = null
        }

        fun tryToComplete(): Boolean {
            val request = surfaceRequest ?: return false
            val surface = owner.surfaceView.holder.surface
            // Waits while no surface exists, the surface is destroyed (currentSize null) or its
            // size differs, e.g. 1920x1080 against a 1280x720 target; once provided, it stays
            // false.
            if (surfaceProvided || surface == null || currentSize == null || currentSize != targetSize) return false
            surfaceProvided = true
            request.completer.set(surface)
            return true
        }

        override fun surfaceCreated(holder: SurfaceHolder) {}

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            currentSize = Size(width, height)
            tryToComplete()
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // Clearing the size stops tryToComplete from handing over a destroyed surface until
            // surfaceChanged reports a new size.
            currentSize = null
        }
    }
}
