package camera

import android.view.Surface

/**
 * A Surface a processor draws to. Once closed it is not drawn to again.
 */
open class SurfaceOutput(val surface: Surface) {
    var closed = false
        private set

    open fun close() {
        closed = true
    }
}
