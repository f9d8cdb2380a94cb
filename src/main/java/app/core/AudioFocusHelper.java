package app.core;

/**
 * String helpers shared by the app's packages.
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
}
