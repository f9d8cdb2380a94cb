package app.core;

import android.util.Log;

/**
 * String and null-check helpers shared by the app's packages.
 */
public final class AudioFocusHelper {
    private AudioFocusHelper() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String withSeparator(String path, String separator) {
        return concat(path, separator);
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static String appendMissing(String missing, String property) {
        return missing.concat(property);
    }

    // Logs that audio focus could not be had in the given state.
    public static void fail(Object state) {
        Log.w("AudioFocusHelper", "Audio focus request failed in state " + state);
    }
}
