/*
 * Writes debug lines under one fixed tag, and calls String.format only when there are arguments.
 */
package app.parcel;

import android.util.Log;

/** Debug log lines of one cast component, formatted printf-style. */
public class CastLogger {
    public final String tag;

    public CastLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void debug(String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    /**
     * With no arguments the text is returned as it is, so a plain "50% done" does not throw.
     */
    public String format(String format, Object[] args) {
        return args.length == 0 ? format : String.format(format, args);
    }
}
