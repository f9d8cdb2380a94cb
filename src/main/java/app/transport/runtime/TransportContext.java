package app.transport.runtime;

import app.builders.ContextBuilder;
import app.transport.Priority;

/** Where events go: a backend, its extras, and the priority they are uploaded with. */
public class TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public TransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static ContextBuilder builder() {
        return new ContextBuilder();
    }
}
