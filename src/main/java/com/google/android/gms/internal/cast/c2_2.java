package com.google.android.gms.internal.cast;

/** One analytics event of a session record. */
public class c2_2 extends LiteMessage {
    public int type;
    public int elapsed;
    public int status;
    public boolean castActive;

    public static n5_2 l() {
        return new n5_2(new c2_2());
    }

    public static void p(c2_2 entry, int type) {
        entry.type = type;
    }

    public static void m(c2_2 entry, int elapsed) {
        entry.elapsed = elapsed;
    }

    public static void n(c2_2 entry, int status) {
        entry.status = status;
    }

    public static void o(c2_2 entry, boolean castActive) {
        entry.castActive = castActive;
    }
}
