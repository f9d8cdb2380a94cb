/*
 * Holds one track's renderer index, group, track index, selection parameters and support value.
 */
package trackselection

import media.TrackSet

class TrackCandidate(
    @JvmField val rendererIndex: Int,
    @JvmField val group: TrackSet,
    @JvmField val trackIndex: Int,
    @JvmField val parameters: SelectorParameters,
    @JvmField val support: Int
)
