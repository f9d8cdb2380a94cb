/*
 * Shared ImageFormat constants, one per name, which Java reads as static fields.
 */
package imageformat

object ImageFormats {
    @JvmField
    val UNKNOWN = ImageFormat("UNKNOWN")

    @JvmField
    val JPEG = ImageFormat("JPEG")

    @JvmField
    val PNG = ImageFormat("PNG")

    @JvmField
    val GIF = ImageFormat("GIF")

    @JvmField
    val WEBP = ImageFormat("WEBP")
}
