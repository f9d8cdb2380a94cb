package com.google.android.gms.internal.cast;

import android.os.Handler;
import android.os.Looper;

/** Prepares a route transfer for the transfer controller a, on the main thread's handler b. */
public class RouteTransferPreparer {
    public final SessionTransferController transferController;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RouteTransferPreparer(SessionTransferController transferController) {
        this.transferController = transferController;
    }
}
