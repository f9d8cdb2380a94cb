/*
 * Builds an ArraySequence of track infos from a renderer's group and its support values.
 */
package trackselection

import collect.ArraySequence
import media.TrackSet

interface TrackInfoFactory {
    fun createTrackInfos(rendererIndex: Int, group: TrackSet, supports: IntArray): ArraySequence
}
