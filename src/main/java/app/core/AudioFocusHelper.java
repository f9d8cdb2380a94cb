package app.core;

public final class AudioFocusHelper {
    private AudioFocusHelper() {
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
}
