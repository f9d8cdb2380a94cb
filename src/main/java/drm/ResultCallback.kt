package drm

import app.dispatch.ImageProxy

/** Told about a DRM session manager error in the period [periodKey] of window [windowIndex]. */
interface ResultCallback {
    fun onError(windowIndex: Int?, periodKey: ImageProxy?, error: Exception)
}
