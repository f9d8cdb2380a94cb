/*
 * Sample rate and total sample count, exposed to Java as plain fields.
 */
package extractor

class StreamMetadata(@JvmField val sampleRate: Int, @JvmField val totalSamples: Long)
