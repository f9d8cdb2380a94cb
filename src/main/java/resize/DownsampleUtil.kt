package resize

import b9.EncodedImage

object DownsampleUtil {
    /**
     * The largest power of two that keeps the image at least the requested size, raised until the
     * longer side fits in [maxBitmapSize]. Sides are swapped for 90 and 270 degree rotations.
     */
    @JvmStatic
    fun determineSampleSize(rotationDegrees: Int, resizeOptions: ResizeOptions?, encodedImage: EncodedImage, maxBitmapSize: Int): Int {
        val rotated = rotationDegrees == 90 || rotationDegrees == 270
        val width = if (rotated) encodedImage.height else encodedImage.width
        val height = if (rotated) encodedImage.width else encodedImage.height
        var sampleSize = 1
        if (resizeOptions != null && width > 0 && height > 0) {
            val ratio = Math.min(width.toFloat() / resizeOptions.width, height.toFloat() / resizeOptions.height)
            while (sampleSize * 2 <= ratio) {
                sampleSize *= 2
            }
        }
        while (maxBitmapSize > 0 && Math.max(width, height) / sampleSize > maxBitmapSize) {
            sampleSize *= 2
        }
        return sampleSize
    }
}
