package player

/** Playback speed and pitch. */
data class PlaybackParameters(val speed: Float = 1f, val pitch: Float = 1f)
