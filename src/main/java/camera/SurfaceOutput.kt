package camera

import android.view.Surface
import androidx.concurrent.futures.FutureCompleter

/**
 * A Surface a processor draws to. Once closed it is not drawn to again.
 */
open class SurfaceOutput(val surface: Surface) {
    var closed = false
        private set

    // Completes the close future once the output is closed.
    var closeCompleter: FutureCompleter? = null

    open fun close() {
        closed = true
        closeCompleter?.set(null)
    }
}
