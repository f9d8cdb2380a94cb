package capture

import android.util.Size
import androidx.concurrent.futures.FutureCompleter

/**
 * A request for a Surface of [resolution]; [completer] completes its future with the surface, or
 * with null when none will be provided.
 */
class SurfaceRequest(val resolution: Size) {
    val completer = FutureCompleter()
    var willNotProvide = false
        private set

    fun willNotProvideSurface(): Boolean {
        if (willNotProvide) return false
        willNotProvide = true
        return true
    }
}
