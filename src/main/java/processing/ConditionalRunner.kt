package processing

import android.view.Surface
import camera.SurfaceOutput
import gl.GlRenderer

/**
 * Surface processor: the output surfaces it draws to through [renderer].
 */
class ConditionalRunner(val renderer: GlRenderer) {
    val outputSurfaces = LinkedHashMap<SurfaceOutput, Surface>()
    // Set once released: work handed to it then runs its fallback.
    @Volatile
    var enabled = false
}
