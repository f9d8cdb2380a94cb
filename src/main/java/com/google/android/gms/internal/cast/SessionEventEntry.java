/*
 * A mutable message for one session event. newBuilder wraps an empty entry, and each static setter
 * writes one field of the entry it is given straight away.
 */
package com.google.android.gms.internal.cast;

/** One analytics event of a session record. */
public class SessionEventEntry extends LiteMessage {
    public int type;
    /**
     * Stored as an int, so a caller holding a long duration must narrow it first.
     */
    public int elapsed;
    public int status;
    public boolean castActive;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new SessionEventEntry());
    }

    public static void setType(SessionEventEntry entry, int type) {
        entry.type = type;
    }

    public static void setElapsed(SessionEventEntry entry, int elapsed) {
        entry.elapsed = elapsed;
    }

    public static void setStatus(SessionEventEntry entry, int status) {
        entry.status = status;
    }

    public static void setCastActive(SessionEventEntry entry, boolean castActive) {
        entry.castActive = castActive;
    }
}
