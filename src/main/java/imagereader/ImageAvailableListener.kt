/*
 * Callback handed the ImageSource whose reader has an image ready.
 */
package imagereader

interface ImageAvailableListener {
    fun onImageAvailable(imageSource: ImageSource)
}
