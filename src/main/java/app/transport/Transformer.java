package app.transport;

/** Turns an event's payload into the bytes a transport sends. */
public interface Transformer {
    Object apply(Object payload);
}
