package exoplayer

import player.MediaMetadata

/** The player as analytics sees it: its current timeline and media metadata. */
class PlayerImpl {
    var timeline: Any? = null
    var mediaMetadata = MediaMetadata()

    fun currentTimeline(): Any? = timeline
}
