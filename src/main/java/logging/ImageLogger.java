/*
 * Writes a debug log entry tagged with the given class's simple name.
 */
package logging;

import android.util.Log;

public final class ImageLogger {

    public static void debug(Class<?> cls, String message) {
        Log.d(cls.getSimpleName(), message);
    }
}
