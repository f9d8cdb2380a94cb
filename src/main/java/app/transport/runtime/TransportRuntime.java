package app.transport.runtime;

import app.clock.Clock;
import app.scheduling.Scheduler;

/** Timestamps events with its two clocks and hands them to its scheduler. */
public class TransportRuntime implements TransportInternal {
    public final Clock eventClock;
    public final Clock uptimeClock;
    public final Scheduler scheduler;

    public TransportRuntime(Clock eventClock, Clock uptimeClock, Scheduler scheduler) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
    }
}
