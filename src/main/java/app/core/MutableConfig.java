package app.core;

/**
 * A configuration that options can be inserted into.
 */
public interface MutableConfig {
}
