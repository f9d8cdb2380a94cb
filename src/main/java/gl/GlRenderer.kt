package gl

import android.view.Surface
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The GL renderer of a surface processor: the output surfaces it draws to, used only from
 * [glThread] once [initialized].
 */
open class GlRenderer {
    val initialized = AtomicBoolean(false)
    var glThread: Thread? = null
    val outputSurfaces = LinkedHashMap<Surface, Any?>()

    open fun removeOutputSurface(surface: Surface, unregister: Boolean) {
        if (unregister) {
            outputSurfaces.remove(surface)
        } else {
            outputSurfaces[surface] = null
        }
    }
}
