package frames

/** The frames buffered for one animation, by frame number, and the one showing. */
class FrameBuffer {
    val bufferFramesHash: MutableMap<Int, BufferedFrame> = LinkedHashMap()
    var currentFrame = -1
}
