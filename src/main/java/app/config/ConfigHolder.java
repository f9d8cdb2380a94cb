/*
 * When this class is first loaded, its static block registers a new ConfigSet, built from
 * Options(2), under the default key in the shared registry.
 */
package app.config;

import app.core.ConfigSet;
import app.core.Registry;

import keys.Key;
import options.Options;
import defaults.DefaultKeys;

public abstract class ConfigHolder {

    /**
     * The code shown here never assigns this field, so it stays null.
     */
    public static volatile ConfigSet config;

    static {
        Registry registry = Registry.instance;
        Key key = DefaultKeys.defaultKey();
        Options options = new Options(2);
        ConfigSet configSet = new ConfigSet(options);
        registry.entries.register(key, configSet);
    }
}
