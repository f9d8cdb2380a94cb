/*
 * Handles one callback value in a way chosen by kind, with target and extra holding the objects
 * that kind acts on. Kind 0 releases a Surface and its SurfaceTexture once a SurfaceResult
 * arrives. Kinds 1 and 2 close a SurfaceOutput and detach its surface from the runner's renderer.
 * Any other kind passes picture-in-picture changes to a video view. Each branch casts its operands
 * first, so a mismatched target, extra or value throws ClassCastException before anything is
 * changed.
 */
package app.dispatch2

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import camera.SurfaceEvent
import camera.SurfaceOutput
import camera.SurfaceResult
import dual.FlagRunner
import gl.GlChecks
import androidx.core.app.PictureInPictureModeChangedInfo as PictureInPictureInfo
import processing.ConditionalRunner
import util.PictureInPictureListener
import video.ExoPlayerView

/**
 * Multi-purpose callback: [kind] selects what [target] and [extra] hold and what [accept] does
 * with the value it receives.
 */
class ActionConsumer(public val kind: Int, public val target: Any?, public val extra: Any?) :
    PictureInPictureListener {
    /**
     * Every branch casts all three operands first. Kinds 0 to 2 only check the value's type and
     * never read it.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                target as Surface
                extra as SurfaceTexture
                value as SurfaceResult
                // Both objects are released on any result, so neither may be used after this
                // callback runs.
                target.release()
                extra.release()
            }

            1 -> {
                target as ConditionalRunner
                extra as SurfaceOutput
                value as SurfaceEvent
                // remove returns the Surface mapped to this output. If the output was never
                // registered it returns null, and the renderer is left alone.
                extra.close()
                (target.outputSurfaces.remove(extra) as Surface?)?.let {
                    // The renderer must be initialized and this must be its GL thread before an
                    // output surface is removed. Otherwise these checks fail.
                    GlChecks.checkInitialized(target.renderer.initialized, true)
                    GlChecks.checkGlThread(target.renderer.glThread)
                    target.renderer.removeOutputSurface(it, true)
                }
            }

            // Same steps as kind 1, but for a FlagRunner target.
            2 -> {
                target as FlagRunner
                extra as SurfaceOutput
                value as SurfaceEvent
                extra.close()
                (target.outputSurfaces.remove(extra) as Surface?)?.let {
                    GlChecks.checkInitialized(target.renderer.initialized, true)
                    GlChecks.checkGlThread(target.renderer.glThread)
                    target.renderer.removeOutputSurface(it, true)
                }
            }

            else -> {
                target as ExoPlayerView
                extra as ComponentActivity
                value as PictureInPictureInfo
                // The view's picture-in-picture flag follows every change, whether entering or
                // leaving.
                target.setIsInPictureInPicture(value.isInPictureInPictureMode)
                // Leaving picture-in-picture while the activity is stopped pauses playback.
                if(!value.isInPictureInPictureMode && extra.lifecycle.currentState == Lifecycle.State.CREATED && !target.playInBackground) {
                    target.setPausedModifier(true)
                }
            }
        }
    }
}
