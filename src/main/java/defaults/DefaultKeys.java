/*
 * Returns the same shared Key, created when the class loads, on every call.
 */
package defaults;

import keys.Key;

public final class DefaultKeys {
    private static final Key DEFAULT_KEY = new Key();

    public static Key defaultKey() {
        return DEFAULT_KEY;
    }
}
