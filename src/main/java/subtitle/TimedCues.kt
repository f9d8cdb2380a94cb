package subtitle

/**
 * Cues shown from [startTimeUs] for [durationUs].
 */
class TimedCues(@JvmField val cues: List<String>, @JvmField val startTimeUs: Long, @JvmField val durationUs: Long) {
    val endTimeUs: Long
        get() = startTimeUs + durationUs
}
