package com.google.android.gms.internal.cast;

/** A media command's running statistics: name, count, errors, first and last time, and the session's base time. */
public class CommandStat {
    public final String a;
    public long b;
    public int c;
    public long d;
    public long e;
    public final long f;

    public CommandStat(String name, long base) {
        this.a = name;
        this.f = base;
    }
}
