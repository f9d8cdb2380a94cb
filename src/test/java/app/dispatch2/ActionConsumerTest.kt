/*
 * Checks four kinds of ActionConsumer, each acting on the targets it was built with when it
 * accepts an event. Kind 0 releases a surface and its texture. Kinds 1 and 2 remove a closed
 * output from a processor and from its GL renderer, and kind 3 tracks picture-in-picture on a
 * player view and pauses the view when picture-in-picture ends while the activity is stopped. The
 * renderer cases show that the removal is accepted only on the renderer's GL thread, and that it
 * reaches the renderer only while the output is still registered with the processor.
 */
package app.dispatch2

import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.activity.ComponentActivity
import androidx.core.app.PictureInPictureModeChangedInfo
import camera.SurfaceEvent
import camera.SurfaceOutput
import camera.SurfaceResult
import dual.FlagRunner
import gl.GlRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import processing.ConditionalRunner
import video.ExoPlayerView

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActionConsumerTest {
    @Test
    fun surfaceResultReleasesSurfaceAndTexture() {
        var textureReleased = false
        // The subclass records the release and still calls super, so the real texture is freed
        // too.
        val texture = object : SurfaceTexture(1) {
            override fun release() {
                textureReleased = true
                super.release()
            }
        }
        val surface = Surface(texture)
        // Kind 0 gets the surface and texture at construction. The result it accepts refers to the
        // same surface.
        ActionConsumer(0, surface, texture).accept(SurfaceResult(0, surface))
        assertFalse(surface.isValid)
        assertTrue(textureReleased)
    }

    @Test
    fun closedOutputLeavesTheRendererOnce() {
        val renderer = GlRenderer()
        // Marking the renderer initialized and binding it to the test thread lets the removal run
        // as if it were on the GL thread.
        renderer.initialized.set(true)
        renderer.glThread = Thread.currentThread()
        val surface = Surface(SurfaceTexture(2))
        val output = SurfaceOutput(surface)
        // The renderer holds the surface with a placeholder value, so the test can see it removed.
        renderer.outputSurfaces[surface] = Any()
        val processor = ConditionalRunner(renderer)
        processor.outputSurfaces[output] = surface
        val consumer = ActionConsumer(1, processor, output)
        // One close event closes the output and empties both the processor's map and the
        // renderer's map.
        consumer.accept(SurfaceEvent(0, output))
        assertTrue(output.closed)
        assertTrue(processor.outputSurfaces.isEmpty())
        assertTrue(renderer.outputSurfaces.isEmpty())
        // Off the GL thread the renderer refuses, but only while the output is still registered.
        renderer.glThread = Thread()
        // The output is already gone from the processor's map, so this second event never reaches
        // the renderer and does not throw, even though the thread is wrong.
        consumer.accept(SurfaceEvent(0, output))
        val dual = FlagRunner(renderer)
        dual.outputSurfaces[output] = surface
        try {
            // This runner still maps the output, so its removal reaches the renderer off the GL
            // thread and throws IllegalStateException.
            ActionConsumer(2, dual, output).accept(SurfaceEvent(0, output))
            throw AssertionError("expected IllegalStateException")
        } catch (expected: IllegalStateException) {
        }
    }

    @Test
    fun leavingPictureInPictureWhileStoppedPauses() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        val view = ExoPlayerView(activity)
        val consumer = ActionConsumer(3, view, activity)
        // Entering picture-in-picture sets the flag on the view.
        consumer.accept(PictureInPictureModeChangedInfo(true, Configuration()))
        assertTrue(view.inPictureInPicture)
        consumer.accept(PictureInPictureModeChangedInfo(false, Configuration()))
        // Leaving picture-in-picture while the activity is resumed does not pause the view.
        assertFalse(view.paused)
        controller.pause().stop()
        // After the activity is paused and stopped, playInBackground keeps the view playing even
        // when picture-in-picture ends.
        view.playInBackground = true
        consumer.accept(PictureInPictureModeChangedInfo(false, Configuration()))
        assertFalse(view.paused)
        view.playInBackground = false
        // Without playInBackground, leaving picture-in-picture while stopped clears the flag and
        // pauses the view.
        consumer.accept(PictureInPictureModeChangedInfo(false, Configuration()))
        assertFalse(view.inPictureInPicture)
        assertEquals(true, view.paused)
    }
}
