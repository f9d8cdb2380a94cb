/*
 * Single-method converter from a microsecond timestamp to another long time.
 */
package extractor

interface TimestampConverter {
    fun timeUsToTargetTime(timeUs: Long): Long
}
