package playback

import media.Track

class TrackHolder(val tracks: TrackList) {

    class TrackList(private val tracks: List<Track>) {
        /** The track at [index], or null past the end. */
        fun getTrack(index: Int): Track? = tracks.getOrNull(index)
    }
}
