package com.google.android.gms.internal.cast;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.parcel.CastLogger;
import app.session.MediaSessionClient;

/** One analytics session: its events, transfers, commands and counters, timed from its start h. */
public class f7_2 {
    public static final CastLogger n = new CastLogger("AnalyticsSession");
    public static final String o = "cast";
    public final h1_2 a = new h1_2();
    public final List<g7_2> b = new ArrayList<>();
    public final List<a_2> c = new ArrayList<>();
    public final List<n3_2> d = new ArrayList<>();
    public final Map<Integer, b_2> e = new LinkedHashMap<>();
    public final v0_2 f;
    public int g;
    public final long h = SystemClock.elapsedRealtime();
    public final long i = new Random().nextLong();
    public MediaSessionClient j;
    public String k;
    public final String l;
    public String m;

    public f7_2(v0_2 log, String appId) {
        this.f = log;
        this.l = appId;
    }

    /** Counts one occurrence of a counter key, keeping its first and last time. */
    public final void b(int key) {
        b_2 stat = e.get(key);
        long now = SystemClock.elapsedRealtime();
        if (stat == null) {
            stat = new b_2(key, h);
            stat.a = now;
            e.put(key, stat);
        }
        stat.d.incrementAndGet();
        stat.b = now;
    }
}
