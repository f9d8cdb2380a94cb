package analytics

import util.ListenerEvent

/** Tells an AnalyticsListener about an event at [eventTime] that carries a name (kind 1: a video decoder released). */
class AnalyticsEvent(val eventTime: EventTime, val value: String?, val kind: Int) : ListenerEvent {
    override fun invoke(listener: Any?) {
        (listener as AnalyticsListener).onVideoDecoderReleased(eventTime, value)
    }
}
