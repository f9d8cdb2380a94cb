package ka;

import android.util.Log;

import java.util.Locale;

// A tagged logger with printf-style messages.
public final class TaggedLogger {
    public final String a;

    public TaggedLogger(String tag) {
        this.a = tag;
    }

    public void b(String format, Object... args) {
        Log.d(a, c(format, args));
    }

    public String c(String format, Object... args) {
        return args.length == 0 ? format : String.format(Locale.ROOT, format, args);
    }
}
