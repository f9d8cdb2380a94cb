package com.google.android.gms.internal.cast;

/** One transfer of a session record. */
public class i2_2 extends LiteMessage {
    public int elapsed;
    public int kind;

    public static n5_2 l() {
        return new n5_2(new i2_2());
    }

    public static void m(i2_2 entry, int elapsed) {
        entry.elapsed = elapsed;
    }

    public static void n(i2_2 entry, int kind) {
        entry.kind = kind;
    }
}
