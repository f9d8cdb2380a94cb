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
public class AnalyticsSession {
    public static final CastLogger n = new CastLogger("AnalyticsSession");
    public static final String o = "cast";
    public final AnalyticsSessionInfo a = new AnalyticsSessionInfo();
    public final List<SessionEvent> b = new ArrayList<>();
    public final List<RecordedTransfer> c = new ArrayList<>();
    public final List<CommandStat> d = new ArrayList<>();
    public final Map<Integer, CounterStat> e = new LinkedHashMap<>();
    public final AnalyticsLog f;
    public int g;
    public final long h = SystemClock.elapsedRealtime();
    public final long i = new Random().nextLong();
    public MediaSessionClient j;
    public String k;
    public final String l;
    public String m;

    public AnalyticsSession(AnalyticsLog log, String appId) {
        this.f = log;
        this.l = appId;
    }

    /** Counts one occurrence of a counter key, keeping its first and last time. */
    public final void b(int key) {
        CounterStat stat = e.get(key);
        long now = SystemClock.elapsedRealtime();
        if (stat == null) {
            stat = new CounterStat(key, h);
            stat.a = now;
            e.put(key, stat);
        }
        stat.d.incrementAndGet();
        stat.b = now;
    }
}
