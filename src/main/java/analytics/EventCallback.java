/*
 * Carries one event code and its time to an AnalyticsListener when a listener set invokes it.
 */
package analytics;

import util.ListenerEvent;

/**
 * Tells an AnalyticsListener about an event at eventTime.
 */
public final class EventCallback implements ListenerEvent {
    public final EventTime eventTime;
    public final int event;

    public EventCallback(EventTime eventTime, int event) {
        this.eventTime = eventTime;
        this.event = event;
    }

    /**
     * The cast throws ClassCastException for any listener that is not an AnalyticsListener.
     */
    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).onEvent(eventTime, event);
    }
}
