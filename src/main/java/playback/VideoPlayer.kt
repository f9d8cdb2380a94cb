package playback

/**
 * The player behind a video view; [currentPosition] is its playback position in milliseconds.
 */
class VideoPlayer {
    var currentPosition: Long = 0L
}
