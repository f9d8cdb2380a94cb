package app.refs

import android.graphics.Bitmap

/**
 * A decoded frame; usable until it is closed.
 */
class FrameReference(@JvmField val bitmap: Bitmap) {
    @Volatile
    private var closed = false

    fun isValid(): Boolean = !closed && !bitmap.isRecycled

    fun close() {
        closed = true
    }
}
