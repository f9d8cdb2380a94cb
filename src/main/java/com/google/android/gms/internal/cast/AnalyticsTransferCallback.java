package com.google.android.gms.internal.cast;

import app.transfer.TransferCallback;

/** Hands session transfers to b: session analytics when a is 0, the analytics session request otherwise. */
public class AnalyticsTransferCallback implements TransferCallback {
    public final int a;
    public final Object b;

    public AnalyticsTransferCallback(int a, Object b) {
        this.a = a;
        this.b = b;
    }
}
