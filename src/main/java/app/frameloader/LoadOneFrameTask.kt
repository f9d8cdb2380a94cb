package app.frameloader

import android.graphics.Canvas
import app.callback.MultiCallback
import app.decode.FrameDecoder
import app.framecache.FrameBitmapFactory
import app.refs.FrameReference

/**
 * Decodes one frame over a copy of the nearest earlier cached frame, which also gives its size,
 * and hands it to output: null when no earlier frame is cached or decoding fails.
 */
class LoadOneFrameTask(
    val frameNumber: Int,
    val getCachedFrame: (Int) -> Any?,
    val output: MultiCallback,
    val decoder: FrameDecoder,
    val bitmapFactory: FrameBitmapFactory
) : Runnable {
    override fun run() {
        val base = (frameNumber downTo 0).asSequence()
            .map { getCachedFrame(it) as FrameReference? }
            .firstOrNull { it != null && it.isValid() }
        val bitmap = base?.let {
            runCatching {
                val copy = bitmapFactory.create(it.bitmap.width, it.bitmap.height)
                Canvas(copy).drawBitmap(it.bitmap, 0f, 0f, null)
                copy.takeIf { decoder.decodeFrame(frameNumber, copy) }
            }.getOrNull()
        }
        output(bitmap?.let { FrameReference(it) })
    }
}
