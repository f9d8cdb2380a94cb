package com.google.android.gms.internal.cast;

/** The app part of a session log record. */
public class AppInfoEntry extends LiteMessage {
    public String name;
    public int version;

    public static MessageBuilder l() {
        return new MessageBuilder(new AppInfoEntry());
    }

    public static void n(AppInfoEntry app, String name) {
        app.name = name;
    }

    public static void m(AppInfoEntry app, int version) {
        app.version = version;
    }
}
