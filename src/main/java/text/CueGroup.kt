package text

/** The cues shown together at one time. */
class CueGroup(val cues: List<Any?>, val presentationTimeUs: Long)
