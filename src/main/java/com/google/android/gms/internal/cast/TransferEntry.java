/*
 * A mutable message for one recorded transfer. newBuilder creates it empty, and static setters
 * fill it by writing each field directly.
 */
package com.google.android.gms.internal.cast;

/** One transfer of a session record. */
public class TransferEntry extends LiteMessage {
    public int elapsed;
    public int kind;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new TransferEntry());
    }

    public static void setElapsed(TransferEntry entry, int elapsed) {
        entry.elapsed = elapsed;
    }

    public static void setKind(TransferEntry entry, int kind) {
        entry.kind = kind;
    }
}
