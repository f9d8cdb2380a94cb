package player

/** What is playing: its title and artist. */
data class MediaMetadata(val title: CharSequence? = null, val artist: CharSequence? = null)
