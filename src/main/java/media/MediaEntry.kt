/*
 * Media item carrying a nullable media id, exposed as a Java field.
 */
package media

class MediaEntry(@JvmField val mediaId: String?)
