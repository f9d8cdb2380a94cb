package com.google.android.gms.internal.cast;

import java.util.concurrent.atomic.AtomicInteger;

/** A counter's statistics: key e, count d, first time a, last time b, from the session's base time c. */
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
