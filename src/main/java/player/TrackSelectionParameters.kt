package player

/** Limits on the tracks chosen: the largest video size. */
data class TrackSelectionParameters(val maxVideoWidth: Int = Int.MAX_VALUE, val maxVideoHeight: Int = Int.MAX_VALUE)
