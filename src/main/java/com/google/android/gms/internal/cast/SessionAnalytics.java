package com.google.android.gms.internal.cast;

import app.parcel.CastLogger;

/** Session analytics: logs what happens to the current session (code 230 marks a transfer). */
public class SessionAnalytics {
    public static final CastLogger LOG = new CastLogger("SessionAnalytics");
    public final AnalyticsLog analyticsLog;
    public final AnalyticsLog builderLog;
    public AnalyticsSessionInfo sessionInfo;
    public boolean transferring;

    public SessionAnalytics(AnalyticsLog log) {
        this.analyticsLog = log;
        this.builderLog = log;
    }

    /** Makes sure there is session information to log against. */
    public final void ensureSessionInfo() {
        if (sessionInfo == null) {
            sessionInfo = new AnalyticsSessionInfo();
        }
    }
}
