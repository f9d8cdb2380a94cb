package com.google.android.gms.internal.cast;

import app.parcel.CastLogger;

/** Session analytics: logs what happens to the current session (code 230 marks a transfer). */
public class g1_2 {
    public static final CastLogger j = new CastLogger("SessionAnalytics");
    public final v0_2 a;
    public final v0_2 c;
    public h1_2 g;
    public boolean i;

    public g1_2(v0_2 log) {
        this.a = log;
        this.c = log;
    }

    /** Makes sure there is session information to log against. */
    public final void c() {
        if (g == null) {
            g = new h1_2();
        }
    }
}
