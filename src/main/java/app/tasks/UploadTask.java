/*
 * A Runnable that writes its event and context into the scheduler's shared, synchronized stored
 * map, then reports success to the callback.
 */
package app.tasks;

import app.handlers.ScheduleCallback;
import app.scheduling.Scheduler;
import app.transport.runtime.EncodedEvent;
import app.transport.runtime.TransportContext;

/** Type 9: stores one event for upload with its context, then reports to the callback. */
public class UploadTask implements Runnable {
    public final int type;
    private final Scheduler scheduler;
    private final TransportContext context;
    private final ScheduleCallback callback;
    private final EncodedEvent event;

    public UploadTask(int type, Scheduler scheduler, TransportContext context, ScheduleCallback callback, EncodedEvent event) {
        this.type = type;
        this.scheduler = scheduler;
        this.context = context;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void run() {
        // The event is stored before success is reported. Putting the same event again replaces
        // its context but keeps its first place in the insertion order.
        scheduler.stored.put(event, context);
        // ScheduleCallback logs only a non-null error, so a success passes silently.
        callback.onSchedule(null);
    }
}
