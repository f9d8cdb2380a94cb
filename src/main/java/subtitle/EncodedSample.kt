/*
 * One encoded sample: its time in microseconds and its bytes.
 */
package subtitle

class EncodedSample(@JvmField val timeUs: Long, @JvmField val data: ByteArray)
