/*
 * Receives SEI payload bytes together with their presentation time in microseconds.
 */
package captions

import common.ParsableBytes

interface SeiConsumer {
    fun consume(timeUs: Long, data: ParsableBytes)
}
