package app.decode

import android.graphics.Bitmap

/**
 * Decodes the frames of an animation: renderFrame draws frame n into the bitmap and tells whether
 * it succeeded.
 */
class FrameDecoder(private val renderFrame: (Int, Bitmap) -> Boolean) {
    fun decodeFrame(frameNumber: Int, target: Bitmap): Boolean = renderFrame(frameNumber, target)
}
