/*
 * Wraps one settings object of any type, exposed as a Java field.
 */
package playback

class StreamingOptions(@JvmField val settings: Any?)
