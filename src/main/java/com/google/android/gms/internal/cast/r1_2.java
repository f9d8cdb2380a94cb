package com.google.android.gms.internal.cast;

/** The app part of a session log record. */
public class r1_2 extends LiteMessage {
    public String name;
    public int version;

    public static n5_2 l() {
        return new n5_2(new r1_2());
    }

    public static void n(r1_2 app, String name) {
        app.name = name;
    }

    public static void m(r1_2 app, int version) {
        app.version = version;
    }
}
