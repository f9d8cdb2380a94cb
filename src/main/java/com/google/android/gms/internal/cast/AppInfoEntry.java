/*
 * Record message for the app's name and version. newBuilder wraps a fresh empty entry, and the
 * static setters each write one field of the entry they are given.
 */
package com.google.android.gms.internal.cast;

/** The app part of a session log record. */
public class AppInfoEntry extends LiteMessage {
    public String name;
    public int version;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new AppInfoEntry());
    }

    public static void setName(AppInfoEntry app, String name) {
        app.name = name;
    }

    public static void setVersion(AppInfoEntry app, int version) {
        app.version = version;
    }
}
