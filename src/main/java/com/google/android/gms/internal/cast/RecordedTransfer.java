package com.google.android.gms.internal.cast;

import android.os.SystemClock;

import app.metrics.TransferEvent;

/** A session transfer as recorded: its type, when it happened, and the session's base time sessionStart. */
public class RecordedTransfer {
    public final int type;
    public final long time;
    public long sessionStart;

    public RecordedTransfer(TransferEvent event) {
        this.type = event.type;
        this.time = SystemClock.elapsedRealtime();
    }
}
