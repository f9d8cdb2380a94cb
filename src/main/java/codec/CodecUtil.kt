package codec

import player.Format

object CodecUtil {
    // The MIME type a decoder for the base format can also play: Dolby Vision as HEVC, E-AC3 JOC as E-AC3.
    @JvmStatic
    fun alternativeMimeType(format: Format): String? = when (format.sampleMimeType) {
        "video/dolby-vision" -> "video/hevc"
        "audio/eac3-joc" -> "audio/eac3"
        else -> null
    }
}
