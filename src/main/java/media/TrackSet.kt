/*
 * Holds one integer length, exposed to Java as a plain field.
 */
package media

class TrackSet(@JvmField val length: Int)
