/*
 * Gives the util package's picture-in-picture listener a name in this package.
 */
package pip

typealias PictureInPictureListener = util.PictureInPictureListener
