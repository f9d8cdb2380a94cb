/*
 * Looks up a track by an integer; the result may be null.
 */
package lookup

import media.Track

interface TrackLookup {
    fun lookupFragment(i: Int): Track?
}
