package app.framecache

import app.refs.FrameReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Decoded frames of one animation by frame index.
 */
class FrameBitmapCache {
    private val frames = ConcurrentHashMap<Int, FrameReference>()

    fun isReady(): Boolean = frames.isNotEmpty()

    fun getFrame(index: Int): FrameReference? = frames[index]

    /**
     * Stores the frames, replacing those under the same index. Stores nothing and returns false when
     * the map is empty or holds anything but valid frames.
     */
    fun storeFrames(newFrames: Map<Int, Any?>): Boolean {
        if (newFrames.isEmpty() || newFrames.values.any { it !is FrameReference || !it.isValid() }) {
            return false
        }
        for ((index, frame) in newFrames) {
            frames.put(index, frame as FrameReference)?.takeIf { it !== frame }?.close()
        }
        return true
    }

    fun clear() {
        frames.values.forEach { it.close() }
        frames.clear()
    }
}
