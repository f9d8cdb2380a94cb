package exoplayer

import drm.ResultCallback

/** Runs a DRM event for its owner's listener. */
class ExecutorAdapter(val owner: Owner) {
    class Owner(val eventListener: ResultCallback)
}
