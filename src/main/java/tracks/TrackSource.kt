package tracks

/**
 * Looks up a track by its index; null when there is none.
 */
class TrackSource(val trackLookup: (Int) -> Any?)
