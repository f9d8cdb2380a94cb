package com.google.android.gms.internal.cast;

import android.os.SystemClock;

import app.event.EventBuilder;

/** One analytics event: type, status, castActive, time, and the session base time sessionStart. */
public class SessionEvent {
    public final int type;
    public final Integer status;
    public final Boolean castActive;
    public final long time;
    public long sessionStart;

    public SessionEvent(EventBuilder event) {
        this.type = event.code;
        this.status = event.status;
        this.castActive = event.castActive;
        this.time = SystemClock.elapsedRealtime();
    }
}
