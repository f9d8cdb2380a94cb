package com.google.android.gms.internal.cast;

/** A media command's running statistics: name, count, errors, first and last time, and the session's base time. */
public class CommandStat {
    public final String name;
    public long count;
    public int errors;
    public long firstTime;
    public long lastTime;
    public final long sessionStart;

    public CommandStat(String name, long base) {
        this.name = name;
        this.sessionStart = base;
    }
}
