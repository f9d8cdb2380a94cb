/*
 * Collects one analytics session's events, transfers, command statistics and counter statistics.
 * Times come from the elapsed-realtime clock, and the session's start time is taken when the
 * object is constructed. incrementCounter creates a CounterStat the first time a key is counted
 * and updates that same stat on every later call.
 */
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
    public static final CastLogger LOG = new CastLogger("AnalyticsSession");
    public static final String APP_NAME = "cast";
    public final AnalyticsSessionInfo sessionInfo = new AnalyticsSessionInfo();
    public final List<SessionEvent> events = new ArrayList<>();
    public final List<RecordedTransfer> transfers = new ArrayList<>();
    public final List<CommandStat> commands = new ArrayList<>();
    /**
     * The LinkedHashMap keeps counters in the order in which their keys were first counted.
     */
    public final Map<Integer, CounterStat> counters = new LinkedHashMap<>();
    public final AnalyticsLog analyticsLog;
    public int appVersion;
    /**
     * Elapsed realtime is not affected by wall-clock changes; each new CounterStat gets this value
     * as its base.
     */
    public final long startTime = SystemClock.elapsedRealtime();
    public final long sessionId = new Random().nextLong();
    public MediaSessionClient mediaClient;
    public String receiverSessionId;
    public final String appId;
    public String extraLabel;

    public AnalyticsSession(AnalyticsLog log, String appId) {
        this.analyticsLog = log;
        this.appId = appId;
    }

    /** Counts one occurrence of a counter key, keeping its first and last time. */
    public final void incrementCounter(int key) {
        // Example: a first call at now 5000 creates the stat with firstTime 5000, count 1 and
        // lastTime 5000. A second call at 7000 keeps firstTime and sets count to 2 and lastTime to
        // 7000.
        CounterStat stat = counters.get(key);
        long now = SystemClock.elapsedRealtime();
        if (stat == null) {
            stat = new CounterStat(key, startTime);
            stat.firstTime = now;
            counters.put(key, stat);
        }
        stat.count.incrementAndGet();
        stat.lastTime = now;
    }
}
