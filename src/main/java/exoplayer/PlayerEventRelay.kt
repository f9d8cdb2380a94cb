package exoplayer

import analytics.QueueTracker

/** Relays player events to the analytics collector. */
class PlayerEventRelay(val collector: Collector) {
    class Collector(var player: Any?) {
        val queueTracker = QueueTracker()
    }
}
