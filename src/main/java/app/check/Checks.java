/*
 * Static guards that throw at once: a main-thread check by looper identity, and a null check that
 * returns its argument.
 */
package app.check;

import android.os.Looper;

public final class Checks {
    private Checks() {
    }

    public static void checkMainThread() {
        // A thread with no looper gets null from myLooper, which also fails this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
