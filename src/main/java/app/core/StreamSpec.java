package app.core;

public final class StreamSpec {
}
