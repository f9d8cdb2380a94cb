package subtitle

import common.ParsableBytes
import extractor.SampleOutput

/**
 * Writes encoded cue samples to [output]. [samples] keeps every sample seen; [seekTimeUs] is unset
 * (-9223372036854775807) until a seek.
 */
class CueSampleWriter(private val output: SampleOutput) {
    val samples = ArrayList<EncodedSample>()
    var seekTimeUs = -9223372036854775807L

    fun writeSample(sample: EncodedSample) {
        output.sampleData(sample.timeUs, ParsableBytes(sample.data), sample.data.size)
    }
}
