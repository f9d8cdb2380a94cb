package capture

import imagereader.ImageSource

/**
 * Takes the images a reader makes available. [pendingCount] counts the images announced to it.
 */
open class ImageProcessor {
    val lock = Any()
    var pendingCount = 0
    val images = ArrayList<Any>()

    open fun handleImage(imageSource: ImageSource) {
        val image = imageSource.acquireLatestImage() ?: return
        synchronized(lock) {
            images.add(image)
        }
    }
}
