/*
 * Static helpers: one converts a React Native ReadableMap to JSON-backed media options, and the
 * rest check the thread, null values and state; the first two checks are forwarded to Checks.
 */
package app.util;

import com.facebook.react.bridge.ReadableMap;
import com.google.android.gms.internal.auth.ValueConversions;

import app.check.Checks;
import app.media.ApiOptions;

public final class AudioManagerFactory {
    private AudioManagerFactory() {
    }

    public static ApiOptions toApiOptions(ReadableMap map) {
        return new ApiOptions(ValueConversions.toJson(map));
    }

    public static void checkMainThread() {
        Checks.checkMainThread();
    }

    public static <T> T checkNotNull(T value) {
        return Checks.checkNotNull(value);
    }

    /**
     * Throws IllegalStateException carrying the message when state is false, and returns quietly
     * otherwise.
     */
    public static void checkState(boolean state, String message) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
