package ui

import android.window.SurfaceSyncGroup

/** The preview's surface sync group, while one is open. */
class PreviewController {
    var syncGroup: SurfaceSyncGroup? = null
}
