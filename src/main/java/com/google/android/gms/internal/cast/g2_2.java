package com.google.android.gms.internal.cast;

/** One counter of a session record. */
public class g2_2 extends LiteMessage {
    public int key;
    public int count;
    public int firstElapsed;
    public int lastElapsed;

    public static n5_2 l() {
        return new n5_2(new g2_2());
    }

    public static void p(g2_2 entry, int key) {
        entry.key = key;
    }

    public static void m(g2_2 entry, int count) {
        entry.count = count;
    }

    public static void n(g2_2 entry, int firstElapsed) {
        entry.firstElapsed = firstElapsed;
    }

    public static void o(g2_2 entry, int lastElapsed) {
        entry.lastElapsed = lastElapsed;
    }
}
