package app.transport;

/** One event to send through a transport: its optional code, payload, priority and product data. */
public class Event {
    public final Integer code;
    public final Object payload;
    public final Priority priority;
    public final Object productData;

    public Event(Integer code, Object payload, Priority priority, Object productData) {
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.code = code;
        this.payload = payload;
        this.priority = priority;
        this.productData = productData;
    }
}
