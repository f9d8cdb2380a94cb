// Stand-in for the Agora RTC SDK's internal logger (io.agora.base.internal): writes to the Android log.
package io.agora.base.internal;

import android.util.Log;

public final class Logging {
    private Logging() {}

    public static void e(String tag, String message) { Log.e(tag, message); }
}
