package com.google.android.gms.internal.cast;

import app.transfer.TransferCallback;

/** Hands session transfers to b: session analytics when a is 0, the analytics session request otherwise. */
public class AnalyticsTransferCallback implements TransferCallback {
    public final int kind;
    public final Object target;

    public AnalyticsTransferCallback(int a, Object b) {
        this.kind = a;
        this.target = b;
    }
}
