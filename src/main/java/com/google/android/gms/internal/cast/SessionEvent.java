package com.google.android.gms.internal.cast;

import android.os.SystemClock;

import app.event.EventBuilder;

/** One analytics event: type e, status a, cast-active flag c, time b, and the session base time d. */
public class SessionEvent {
    public final int e;
    public final Integer a;
    public final Boolean c;
    public final long b;
    public long d;

    public SessionEvent(EventBuilder event) {
        this.e = event.code;
        this.a = event.status;
        this.c = event.castActive;
        this.b = SystemClock.elapsedRealtime();
    }
}
