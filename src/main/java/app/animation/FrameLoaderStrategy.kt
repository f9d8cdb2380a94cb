package app.animation

import app.backend.FrameBackend
import app.framecache.FrameBitmapCache
import app.refs.FrameReference

/**
 * How the frames of an animation are loaded ahead of drawing and looked up while drawing.
 */
interface FrameLoaderStrategy {
    fun release()

    fun prefetchFrames(targetWidth: Int, targetHeight: Int, onFrameScheduled: (() -> Unit)?)

    fun prepareFrame(
        bitmapFramePreparer: FramePreparer,
        bitmapFrameCache: FrameBitmapCache,
        animationBackend: FrameBackend,
        frameIndex: Int,
        onFrameScheduled: (() -> Unit)?,
    )

    fun getCachedFrame(index: Int, targetWidth: Int, targetHeight: Int): FrameReference?

    fun clearCache()
}
