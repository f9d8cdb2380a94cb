package frames

object FrameCache {
    // The frame buffers of the animations in use, by animation key.
    @JvmField
    val entries: MutableMap<Any?, Any?> = LinkedHashMap()
}
