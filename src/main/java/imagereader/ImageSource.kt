package imagereader

import android.media.ImageReader

/**
 * The reader images come from.
 */
open class ImageSource(private val reader: ImageReader?) {
    open fun acquireLatestImage(): Any? = reader?.acquireLatestImage()
}
