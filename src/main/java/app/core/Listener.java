package app.core;

/** Told about the captures of a camera. */
public interface Listener {
}
