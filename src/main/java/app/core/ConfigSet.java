/*
 * Wraps one Options value; Registry.Entries stores these by key.
 */
package app.core;

import options.Options;

public final class ConfigSet {
    public final Options options;

    public ConfigSet(Options options) {
        this.options = options;
    }
}
