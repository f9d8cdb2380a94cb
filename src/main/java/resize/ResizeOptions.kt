/*
 * Target width and height that downsampling divides the image size by.
 */
package resize

class ResizeOptions(@JvmField val width: Int, @JvmField val height: Int)
