package com.google.android.gms.internal.cast;

import android.os.SystemClock;

import app.metrics.TransferEvent;

/** A session transfer as recorded: its type a, when it happened b, and the session's base time c. */
public class RecordedTransfer {
    public final int a;
    public final long b;
    public long c;

    public RecordedTransfer(TransferEvent event) {
        this.a = event.type;
        this.b = SystemClock.elapsedRealtime();
    }
}
