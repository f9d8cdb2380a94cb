package app.frameloader

import app.decode.FrameDecoder
import app.framecache.FrameBitmapFactory
import app.refs.FrameReference
import java.util.LinkedHashMap

/**
 * Decodes frames 0 until count at width x height and hands them to the listener, or resets the
 * listener when any frame fails.
 */
class LoadFramesTask(
    val width: Int,
    val height: Int,
    val count: Int,
    val priority: LoadPriority,
    val listener: FrameLoadListener,
    val decoder: FrameDecoder,
    val bitmapFactory: FrameBitmapFactory
) : Runnable {
    override fun run() {
        val frames = LinkedHashMap<Int, Any?>()
        for (index in 0 until count) {
            val bitmap = runCatching {
                bitmapFactory.create(width, height).takeIf { decoder.decodeFrame(index, it) }
            }.getOrNull()
            if (bitmap == null) {
                frames.values.forEach { (it as FrameReference).close() }
                listener.reset()
                return
            }
            frames[index] = FrameReference(bitmap)
        }
        listener.onFramesDecoded(frames)
    }
}
