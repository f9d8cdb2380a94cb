/*
 * Collects an encoded event's parts in public fields and through a payload setter that refuses
 * null; build then checks the three required parts and hands them, with the optional code and both
 * timestamps, to EncodedEvent.
 */
package app.events;

import java.util.Map;

import app.transport.runtime.EncodedEvent;
import app.transport.runtime.EncodedPayload;

/** Builds an encoded event (type 8); transport name, payload and metadata are required. */
public class EventBuilder {
    public final int type;
    public Map<String, String> metadata;
    public long eventMillis;
    public long uptimeMillis;
    public String transportName;
    public Integer code;
    private EncodedPayload payload;

    public EventBuilder(int type) {
        this.type = type;
    }

    public EventBuilder setEncodedPayload(EncodedPayload payload) {
        if (payload == null) {
            throw new NullPointerException("Null encodedPayload");
        }
        this.payload = payload;
        return this;
    }

    public EncodedEvent build() {
        // Timestamps default to 0 and code to null when never set, so build accepts them missing.
        if (transportName == null || payload == null || metadata == null) {
            throw new IllegalStateException("Missing required properties: transportName, encodedPayload or metadata");
        }
        return new EncodedEvent(transportName, code, payload, eventMillis, uptimeMillis, metadata);
    }
}
