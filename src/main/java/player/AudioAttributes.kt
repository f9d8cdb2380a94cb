package player

/** How audio is used: its usage and content type. */
data class AudioAttributes(val usage: Int = 1, val contentType: Int = 0)
