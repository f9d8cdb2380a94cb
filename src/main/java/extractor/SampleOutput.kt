/*
 * Records each sample's time and bytes in arrival order; subclasses may override sampleData.
 */
package extractor

import common.ParsableBytes

/**
 * Where a track's samples go.
 */
open class SampleOutput {
    val samples = ArrayList<Pair<Long, ByteArray>>()

    open fun sampleData(timeUs: Long, data: ParsableBytes, length: Int) {
        samples.add(Pair(timeUs, data.data.copyOfRange(data.position, data.position + length)))
        // Consumes the copied bytes, so the next call reads after them.
        data.position += length
    }
}
