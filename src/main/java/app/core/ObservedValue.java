package app.core;

/** A source whose values a LiveData follows. */
public class ObservedValue {
}
