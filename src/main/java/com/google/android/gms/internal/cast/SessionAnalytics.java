package com.google.android.gms.internal.cast;

import app.parcel.CastLogger;

/** Session analytics: logs what happens to the current session (code 230 marks a transfer). */
public class SessionAnalytics {
    public static final CastLogger j = new CastLogger("SessionAnalytics");
    public final AnalyticsLog a;
    public final AnalyticsLog c;
    public AnalyticsSessionInfo g;
    public boolean i;

    public SessionAnalytics(AnalyticsLog log) {
        this.a = log;
        this.c = log;
    }

    /** Makes sure there is session information to log against. */
    public final void c() {
        if (g == null) {
            g = new AnalyticsSessionInfo();
        }
    }
}
