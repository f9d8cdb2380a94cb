package com.google.android.gms.internal.cast;

/** The device part of a session's statistics. */
public class q2_2 extends LiteMessage {
    public String device;

    public static n5_2 l() {
        return new n5_2(new q2_2());
    }

    public static void m(q2_2 entry, String device) {
        entry.device = device;
    }
}
