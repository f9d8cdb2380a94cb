package app.frameloader

import java.util.LinkedHashMap

/**
 * Told the outcome of a frame load: the decoded frames by index, or reset() when it failed.
 */
interface FrameLoadListener {
    fun reset()

    fun onFramesDecoded(frames: LinkedHashMap<Int, Any?>)
}
