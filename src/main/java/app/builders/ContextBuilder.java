/*
 * Builds a TransportContext: each setter rejects null at once and returns the builder for
 * chaining, and build needs only the backend name, since priority starts at DEFAULT and extras may
 * stay null.
 */
package app.builders;

import app.transport.Priority;
import app.transport.runtime.TransportContext;

public class ContextBuilder {
    public byte[] extras;
    private String backendName;
    private Priority priority = Priority.DEFAULT;

    public ContextBuilder setBackendName(String backendName) {
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        this.backendName = backendName;
        return this;
    }

    public ContextBuilder setPriority(Priority priority) {
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
        return this;
    }

    public TransportContext build() {
        // Priority needs no check here because it starts non-null and its setter refuses null.
        if (backendName == null) {
            throw new IllegalStateException("Missing required properties: backendName");
        }
        return new TransportContext(backendName, extras, priority);
    }
}
