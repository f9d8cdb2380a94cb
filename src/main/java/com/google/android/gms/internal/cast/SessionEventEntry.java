package com.google.android.gms.internal.cast;

/** One analytics event of a session record. */
public class SessionEventEntry extends LiteMessage {
    public int type;
    public int elapsed;
    public int status;
    public boolean castActive;

    public static MessageBuilder l() {
        return new MessageBuilder(new SessionEventEntry());
    }

    public static void p(SessionEventEntry entry, int type) {
        entry.type = type;
    }

    public static void m(SessionEventEntry entry, int elapsed) {
        entry.elapsed = elapsed;
    }

    public static void n(SessionEventEntry entry, int status) {
        entry.status = status;
    }

    public static void o(SessionEventEntry entry, boolean castActive) {
        entry.castActive = castActive;
    }
}
