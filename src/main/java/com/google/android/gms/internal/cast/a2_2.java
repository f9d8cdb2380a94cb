package com.google.android.gms.internal.cast;

/** One media command's statistics in a session record. */
public class a2_2 extends LiteMessage {
    public int command;
    public int count;
    public int errors;
    public int firstElapsed;
    public int lastElapsed;

    public static n5_2 l() {
        return new n5_2(new a2_2());
    }

    public static void q(a2_2 entry, int command) {
        entry.command = command;
    }

    public static void m(a2_2 entry, int count) {
        entry.count = count;
    }

    public static void n(a2_2 entry, int errors) {
        entry.errors = errors;
    }

    public static void o(a2_2 entry, int firstElapsed) {
        entry.firstElapsed = firstElapsed;
    }

    public static void p(a2_2 entry, int lastElapsed) {
        entry.lastElapsed = lastElapsed;
    }
}
