package player

/** A media format: its MIME type and, for video, its size. */
data class Format(val sampleMimeType: String?, val width: Int = -1, val height: Int = -1)
