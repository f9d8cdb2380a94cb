package com.google.android.gms.internal.cast;

import app.transfer.TransferCallback;

/** Hands session transfers to target: session analytics when kind is 0, the analytics session request otherwise. */
public class AnalyticsTransferCallback implements TransferCallback {
    public final int kind;
    public final Object target;

    public AnalyticsTransferCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
