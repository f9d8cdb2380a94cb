/*
 * An image format known only by its name string.
 */
package imageformat

class ImageFormat(val name: String)
