package analytics

import app.dispatch.ImageProxy

/**
 * The media periods queued in the player: the one playing, the one being read, and the one
 * analytics events are put down to.
 */
class QueueTracker {
    var queue: List<ImageProxy> = emptyList()
    var playingPeriod: ImageProxy? = null
    var readingPeriod: ImageProxy? = null
    var currentPeriod: ImageProxy? = null
    var period: Any? = null
    var timeline: Any? = null

    fun updateTimeline(timeline: Any?) {
        this.timeline = timeline
    }

    companion object {
        // The queued period of the given period uid, else the playing period.
        @JvmStatic
        fun findCurrentPeriod(player: Any?, queue: List<ImageProxy>, playingPeriod: ImageProxy?, period: Any?): ImageProxy? =
            queue.firstOrNull { it.periodUid == period } ?: playingPeriod
    }
}
