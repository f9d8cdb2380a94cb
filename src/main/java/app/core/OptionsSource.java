package app.core;

/** A stream's implementation options. */
public interface OptionsSource {
}
