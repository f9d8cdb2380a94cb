package com.google.android.gms.internal.cast;

import java.util.concurrent.atomic.AtomicInteger;

/** A counter's statistics: key, count, first time, last time, from the session's base time sessionStart. */
public class CounterStat {
    public final int key;
    public final AtomicInteger count = new AtomicInteger();
    public long firstTime;
    public long lastTime;
    public final long sessionStart;

    public CounterStat(int key, long base) {
        this.key = key;
        this.sessionStart = base;
    }
}
