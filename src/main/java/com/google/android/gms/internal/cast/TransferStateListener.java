package com.google.android.gms.internal.cast;

import tasks.FailureListener;
import tasks.SuccessListener;

/** Ends a pending transfer when its session state arrives (kept in h) or fails. */
public class TransferStateListener implements SuccessListener, FailureListener {
    private final SessionTransferController manager;

    public TransferStateListener(SessionTransferController manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object state) {
        manager.h = state;
        finish();
    }

    @Override
    public void onFailure(Exception error) {
        SessionTransferController.i.debug("Fail to store SessionState: %s", error);
        finish();
    }

    private void finish() {
        manager.c.removeCallbacks(manager.d);
        if (manager.g != null) {
            manager.g.a(null);
            manager.g = null;
        }
    }
}
