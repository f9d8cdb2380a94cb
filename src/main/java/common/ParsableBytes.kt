package common

/**
 * Bytes read from [position] on.
 */
class ParsableBytes(@JvmField val data: ByteArray) {
    @JvmField
    var position = 0

    fun bytesLeft(): Int = data.size - position
}
