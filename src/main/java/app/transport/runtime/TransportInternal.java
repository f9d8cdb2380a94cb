package app.transport.runtime;

/** The transport runtime as the transports it creates see it. */
public interface TransportInternal {
}
