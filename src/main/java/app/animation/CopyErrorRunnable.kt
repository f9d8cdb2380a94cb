package app.animation

import app.refs.FrameReference

/**
 * A frame loaded on demand, kept outside the frame cache.
 */
class CopyErrorRunnable(val frameNumber: Int, val frame: FrameReference) {
    fun close() {
        frame.close()
    }
}
