package app.transport;

/** How urgently an event is uploaded. */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
