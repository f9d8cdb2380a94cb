package app.animinfo

/**
 * Frame count and size of an animation, and the source it plays from.
 */
class AnimationInfo(
    private val frameCount: Int,
    private val width: Int,
    private val height: Int,
    @JvmField val source: Source
) {
    fun getFrameCount(): Int = frameCount

    fun getWidth(): Int = width

    fun getHeight(): Int = height

    /**
     * The animated source; durationMs is the length of one loop over all frames.
     */
    class Source(@JvmField val durationMs: Int)
}
