package app.scheduling;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import app.transport.runtime.EncodedEvent;
import app.transport.runtime.TransportContext;

/** Schedules uploads on its executor; each scheduled event is stored with its context until it is uploaded. */
public class Scheduler {
    public final Executor executor;
    public final Map<EncodedEvent, TransportContext> stored = Collections.synchronizedMap(new LinkedHashMap<>());

    public Scheduler(Executor executor) {
        this.executor = executor;
    }
}
