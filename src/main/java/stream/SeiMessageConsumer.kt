/*
 * Receives SEI message bytes together with their time in microseconds.
 */
package stream

import common.ParsableBytes

interface SeiMessageConsumer {
    fun consume(timeUs: Long, data: ParsableBytes)
}
