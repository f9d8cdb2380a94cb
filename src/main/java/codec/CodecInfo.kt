package codec

import player.Format

/** A decoder: its MIME type and the largest video size it decodes. */
class CodecInfo(val mimeType: String, val maxWidth: Int, val maxHeight: Int) {
    fun isFormatSupported(format: Format, checkPerformance: Boolean): Boolean =
        format.width <= maxWidth && format.height <= maxHeight

    // A video format of unknown size cannot be checked against the decoder's limits.
    fun isCompatible(format: Format): Boolean =
        !mimeType.startsWith("video/") || (format.width > 0 && format.height > 0)
}
