package analytics;

import android.os.SystemClock;

import util.ListenerEvent;
import util.ListenerSet;

/**
 * Sends player events, stamped with the time they happened, to its listeners.
 */
public class AnalyticsCollector {
    public final ListenerSet listeners = new ListenerSet();

    public EventTime currentEventTime() {
        return new EventTime(SystemClock.elapsedRealtime());
    }

    // The time of an event of the period being read; here the current time.
    public EventTime readingEventTime() {
        return currentEventTime();
    }

    public void sendEvent(EventTime eventTime, int eventFlag, ListenerEvent event) {
        listeners.sendEvent(eventFlag, event);
    }
}
