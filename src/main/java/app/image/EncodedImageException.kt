/*
 * An unchecked exception that carries the related EncodedImage alongside its message.
 */
package app.image

import b9.EncodedImage

class EncodedImageException(
    message: String?, 
    @JvmField val encodedImage: EncodedImage
) : RuntimeException(message)
