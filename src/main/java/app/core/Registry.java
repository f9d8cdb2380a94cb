/*
 * Holds one shared Registry whose entries map keys to configuration sets; the ConcurrentHashMap
 * accepts concurrent registration, a repeated key replaces the earlier set, and a null key or set
 * throws.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import keys.Key;

/**
 * The process-wide configurations, by key.
 */
public final class Registry {
    public static final Registry instance = new Registry();

    public final Entries entries = new Entries();

    public static final class Entries {
        public final Map<Key, ConfigSet> map = new ConcurrentHashMap<>();

        public void register(Key key, ConfigSet configSet) {
            map.put(key, configSet);
        }
    }
}
