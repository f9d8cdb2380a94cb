package com.google.android.gms.internal.cast;

import java.util.concurrent.atomic.AtomicInteger;

/** A counter's statistics: key e, count d, first time a, last time b, from the session's base time c. */
public class CounterStat {
    public final int e;
    public final AtomicInteger d = new AtomicInteger();
    public long a;
    public long b;
    public final long c;

    public CounterStat(int key, long base) {
        this.e = key;
        this.c = base;
    }
}
