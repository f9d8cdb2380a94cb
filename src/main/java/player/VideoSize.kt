package player

/** The size of the video frames. */
data class VideoSize(val width: Int, val height: Int)
