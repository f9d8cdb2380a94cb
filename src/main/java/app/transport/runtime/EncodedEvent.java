/*
 * Final fields describing one event as it is stored for upload: its transport name, optional code,
 * encoded payload, two timestamps and string metadata.
 */
package app.transport.runtime;

import java.util.Map;

/** An event ready to store and upload. */
public class EncodedEvent {
    public final String transportName;
    /**
     * A boxed Integer, so an event can carry no code at all.
     */
    public final Integer code;
    public final EncodedPayload payload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map<String, String> metadata;

    /**
     * This constructor checks nothing, so any field may be null.
     */
    public EncodedEvent(String transportName, Integer code, EncodedPayload payload, long eventMillis, long uptimeMillis, Map<String, String> metadata) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.metadata = metadata;
    }
}
