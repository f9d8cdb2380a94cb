/*
 * Writes debug log lines under one fixed tag, formatted printf-style with the root locale.
 */
package ka;

import android.util.Log;

import java.util.Locale;

// A tagged logger with printf-style messages.
public final class TaggedLogger {
    public final String tag;

    public TaggedLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public String format(String format, Object... args) {
        // With no arguments the text passes through as is, so a literal % is never read as a
        // format.
        return args.length == 0 ? format : String.format(Locale.ROOT, format, args);
    }
}
