package dual

import android.view.Surface
import camera.SurfaceOutput
import gl.GlRenderer

/**
 * Dual surface processor: the output surfaces it draws to through [renderer].
 */
class FlagRunner(val renderer: GlRenderer) {
    val outputSurfaces = LinkedHashMap<SurfaceOutput, Surface>()
    // Set once released: work handed to it then runs its fallback.
    @Volatile
    var active = false
}
