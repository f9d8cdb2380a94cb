/*
 * Keeps an animation's decoded frames ready for drawing and picks a replacement frame when the
 * requested one is missing. prefetchFrames chooses a decode size and submits a bulk load to
 * FrameLoaderExecutor. getCachedFrame serves frames from bitmapCache and submits single-frame
 * loads for indexes held in pendingFrames. FrameLoadCallback and FrameDecodeCallback run when
 * loads finish and write back into this class's shared fields: isScheduled, pendingFrames,
 * nextScheduleTime and bitmapCache. When frame 0 is not cached yet, a one-frame HIGH-priority load
 * runs first, and its callback then submits the full LOW-priority load.
 */
package app.animation

import android.os.SystemClock
import app.animinfo.AnimationInfo
import app.backend.FrameBackend
import app.callback.MultiCallback
import app.decode.FrameDecoder
import app.framecache.FrameBitmapCache
import app.framecache.FrameBitmapFactory
import app.frameloader.FrameLoaderExecutor
import app.frameloader.LoadFramesTask
import app.frameloader.LoadOneFrameTask
import app.frameloader.LoadPriority
import app.layout.Dimensions
import app.loader.LoadFrameTaskFactory
import app.refs.FrameReference
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.ceil

/**
 * With allowFallback false, prefetchFrames always decodes at the source size; with it true, the
 * decode size is fitted to the requested target.
 */
class AnimationFrameManager(
    animationInformation: AnimationInfo,
    targetFrameRate: Int,
    val loader: LoadFrameTaskFactory,

    val bitmapCache: FrameBitmapCache,

    val allowFallback: Boolean
) : FrameLoaderStrategy {

    /**
     * Holds the most recent single-frame result; getCachedFrame reuses it when its frameNumber
     * matches and its frame is still valid.
     */
    var lastFrame: CopyErrorRunnable? = null
    /**
     * Set before a bulk load is submitted and cleared only by the load callbacks, so overlapping
     * bulk loads are not started.
     */
    val isScheduled = AtomicBoolean(false)
    /**
     * Claimed with getAndSet in getCachedFrame so that only one caller looks for a pending frame
     * to load at a time.
     */
    val isPreparing = AtomicBoolean(false)
    /**
     * Frame indexes that FrameDecodeCallback kept out of bitmapCache; the set is sorted so the
     * next index above a given one can be found by scanning in order.
     */
    val pendingFrames: TreeSet<Int> = sortedSetOf()
    /**
     * Earliest uptime at which prefetchFrames may schedule again; it starts at construction time,
     * so the first call is not delayed.
     */
    var nextScheduleTime: Long = SystemClock.uptimeMillis()

    val frameCount = animationInformation.getFrameCount()
    val width: Int = animationInformation.getWidth()
    val height: Int = animationInformation.getHeight()
    /**
     * Example: rate 30, duration 1000 ms and 20 frames give 50 ms per frame, 30 / 50 = 0.6, ceil
     * gives 1, raised to the minimum of 2. Frames whose index % interval == 1 are treated as
     * pending.
     */
    val prefetchInterval = ceil(
        targetFrameRate.toFloat() / (animationInformation.source.durationMs / frameCount)
    ).toInt().coerceAtLeast(2)

    /**
     * Closes the last single-loaded frame as well as clearing the cache.
     */
    override fun release() {
        lastFrame?.close()
        bitmapCache.clear()
    }

    /**
     * Schedules loading of frames while the cache is not ready yet
     */
    override fun prefetchFrames(
        targetWidth: Int,
        targetHeight: Int,
        onFrameScheduled: (() -> Unit)?
    ) {
        // A non-positive target or source dimension gives nothing to decode, so nothing is
        // scheduled.
        if (
            targetWidth <= 0 ||
            targetHeight <= 0 ||
            width <= 0 ||
            height <= 0
        ) {
            return
        }
        // Skips the call when the cache is ready, a load is already running, or a retry delay is
        // still active; the callback fires only in the ready case.
        if (
            bitmapCache.isReady() ||
            isScheduled.get() ||
            SystemClock.uptimeMillis()
            < nextScheduleTime
        ) {
            if (
                bitmapCache.isReady() &&
                onFrameScheduled != null
            ) {
                onFrameScheduled.invoke()
            }
            return
        }
        isScheduled.set(true)
        val input = if (
            !allowFallback
        ) {
            Dimensions(
                width,
                height,
                6
            )
        } else {
            val finalWidth: Int
            val finalHeight: Int
            // A target at least as large as the source in both directions keeps the source size,
            // so frames are never scaled up.
            if (
                targetWidth >= width &&
                targetHeight >= height
            ) {
                finalWidth = width
                finalHeight = height
            } else {
                // Scale down while keeping the aspect ratio
                val aspectRatio = width.toDouble() / height.toDouble()
                // The larger target side is fitted and the other side follows the ratio, truncated
                // by toInt. Example: source 400x200 with target 300x150 takes the width branch,
                // giving 300 and 300 / 2.0 = 150.
                if (
                    targetHeight > targetWidth
                ) {
                    finalHeight = targetHeight.coerceAtMost(height)
                    finalWidth = (finalHeight * aspectRatio).toInt()
                } else {
                    finalWidth = targetWidth.coerceAtMost(width)
                    finalHeight = (finalWidth / aspectRatio).toInt()
                }
            }
            Dimensions(
                finalWidth,
                finalHeight,
                6
            )
        }
        val decodeFrame = bitmapCache
        val firstFrame = decodeFrame.getFrame(0)
        // A valid frame 0 means the full load can start at once. Otherwise one frame is loaded at
        // HIGH priority first, and FrameLoadCallback chains the full load afterwards.
        val loadTask = if (firstFrame != null && firstFrame.isValid()) {
            createLoadTask(
                input,
                onFrameScheduled
            )
        } else {
            LoadFramesTask(
                when (input.kind) {
                    5 -> input.width
                    else -> input.width
                },
                when (input.kind) {
                    5 -> input.height
                    else -> input.height
                },
                1,
                LoadPriority.HIGH,
                FrameLoadCallback(
                    this,
                    input,
                    onFrameScheduled
                ),
                loader.decoder as FrameDecoder,
                loader.bitmapFactory as FrameBitmapFactory
            )
        }
        // Runs asynchronously; isScheduled stays true until a load callback clears it.
        FrameLoaderExecutor.executor.execute(loadTask)
    }

    override fun prepareFrame(
        bitmapFramePreparer: FramePreparer,
        bitmapFrameCache: FrameBitmapCache,
        animationBackend: FrameBackend,
        frameIndex: Int,
        onFrameScheduled: (() -> Unit)?,
    ) {
    }

    /**
     * Used by prefetchFrames and by FrameLoadCallback. It loads all frameCount frames at LOW
     * priority and reports to FrameDecodeCallback.
     */
    fun createLoadTask(
        input: Dimensions,
        onFrameScheduled: (() -> Unit)?
    ): LoadFramesTask {
        return LoadFramesTask(
            when (input.kind) {
                5 -> input.width
                else -> input.width

            },
            when (input.kind) {
                5 -> input.height
                else -> input.height

            },
            frameCount,
            LoadPriority.LOW,
            FrameDecodeCallback(this, onFrameScheduled),
            loader.decoder as FrameDecoder,
            loader.bitmapFactory as FrameBitmapFactory
        )
    }

    override fun getCachedFrame(
        index: Int,
        targetWidth: Int,
        targetHeight: Int
    ): FrameReference? {
        val frame = bitmapCache.getFrame(index)
        val isCached = (frame != null && frame.isValid())
        if (isCached) {
            // Only the caller that flips the flag from false to true goes on to pick a pending
            // frame.
            if (!isPreparing.getAndSet(true)) {
                var nextHigherFrame: Int? = null
                if (pendingFrames.isNotEmpty()) {
                    // Example: with pending {1, 3, 5}, index 3 picks 5, and index 5 finds nothing
                    // higher and wraps to 1.
                    nextHigherFrame = pendingFrames.firstOrNull { it > index }
                    if (nextHigherFrame == null) {
                        nextHigherFrame = pendingFrames.first()
                    }
                }
                if (nextHigherFrame != null) {
                    val last = lastFrame
                    // No load is submitted when lastFrame already holds a valid copy of the chosen
                    // index.
                    if (last == null || last.frameNumber != nextHigherFrame || !last.frame.isValid()) {
                        val loadTask = LoadOneFrameTask(
                            nextHigherFrame,
                            androidx.camera.lifecycle.KindLambda(
                                6,
                                this
                            ),
                            MultiCallback(
                                2,
                                this,
                                nextHigherFrame
                            ),
                            loader.decoder as FrameDecoder,
                            loader.bitmapFactory as FrameBitmapFactory
                        )
                        FrameLoaderExecutor.executor.execute(loadTask)
                        // Returns with isPreparing still set, because a load has been submitted.
                        return frame
                    }
                }
                // Nothing was submitted, so the claim is released for the next caller.
                isPreparing.set(false)
            }
            return frame
        }
        // A miss on a pending-style index is expected, because FrameDecodeCallback keeps those
        // indexes out of the cache, so only other misses trigger a prefetch.
        if (prefetchInterval > frameCount || index % prefetchInterval != 1) {
            prefetchFrames(
                targetWidth,
                targetHeight,
                NoOpAction.NOOP_FIRST
            )
        }
        // Frame is not cached
        val last = lastFrame
        if (last != null && last.frameNumber == index && last.frame.isValid()) {
            return lastFrame?.frame
        }
        // Fall back to the closest earlier frame that is still cached
        return (index downTo 0).asSequence()
            .map {
                // Walks from index down to 0 and returns the first valid cached frame, or null if
                // none of them is valid; a miss can cost up to index + 1 lookups.
                bitmapCache.getFrame(it).takeIf { cachedFrame ->
                    cachedFrame != null &&
                            cachedFrame.isValid()
                }
            }
            .firstOrNull { it != null }
    }

    override fun clearCache() {
        bitmapCache.clear()
    }

    companion object {
        /**
         * Delay applied by FrameDecodeCallback after bitmapCache rejects a batch.
         */
        @JvmField
        val RETRY_DELAY_MS: Long = TimeUnit.SECONDS.toMillis(5)

        @JvmField
        val INITIAL_DELAY: Int = 0
    }
}
