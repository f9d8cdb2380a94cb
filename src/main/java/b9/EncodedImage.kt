/*
 * Wraps encoded image bytes and fills in the format and the dimensions on demand. parseMetadata
 * first checks the leading magic bytes, then asks BitmapFactory for bounds only. close only sets a
 * flag, which isValid checks together with a non-empty byte array.
 */
package b9

import android.graphics.BitmapFactory
import imageformat.ImageFormat
import imageformat.ImageFormats
import java.io.Closeable

/**
 * Encoded image bytes with what parseMetadata finds in them: the format and the size.
 */
class EncodedImage(@JvmField val bytes: ByteArray) : Closeable {
    var imageFormat: ImageFormat = ImageFormats.UNKNOWN
    var source: String? = null
    var sampleSize = 1
    var width = -1
    var height = -1
    var closed = false
        private set

    fun parseMetadata() {
        imageFormat = when {
            startsWith(0xFF, 0xD8, 0xFF) -> ImageFormats.JPEG
            startsWith(0x89, 'P'.code, 'N'.code, 'G'.code) -> ImageFormats.PNG
            startsWith('G'.code, 'I'.code, 'F'.code, '8'.code) -> ImageFormats.GIF
            // WEBP needs a RIFF header and the ASCII tag at bytes 8 to 11, so the 12-byte length
            // check runs before the String is built.
            startsWith('R'.code, 'I'.code, 'F'.code, 'F'.code) && bytes.size >= 12 && String(bytes, 8, 4, Charsets.US_ASCII) == "WEBP" -> ImageFormats.WEBP
            else -> ImageFormats.UNKNOWN
        }
        val options = BitmapFactory.Options()
        // This decode reads bounds only and allocates no bitmap; width and height become -1 when
        // decoding fails.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        width = options.outWidth
        height = options.outHeight
    }

    /**
     * Masking with 0xFF makes signed bytes compare as 0..255, so byte -1 matches 0xFF.
     */
    private fun startsWith(vararg prefix: Int): Boolean =
        bytes.size >= prefix.size && prefix.indices.all { (bytes[it].toInt() and 0xFF) == prefix[it] }

    fun size(): Int = bytes.size

    fun firstBytesAsHex(): String = bytes.take(10).joinToString("") { String.format("%02X", it) }

    override fun close() {
        closed = true
    }

    companion object {
        @JvmStatic
        fun isValid(image: EncodedImage?): Boolean = image != null && !image.closed && image.size() > 0

        @JvmStatic
        fun closeSafely(image: EncodedImage?) {
            image?.close()
        }
    }
}
