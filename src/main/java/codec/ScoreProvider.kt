package codec

/** Scores a decoder for a format: 0 means it does not fit. */
interface ScoreProvider {
    fun matches(value: Any?): Int
}
