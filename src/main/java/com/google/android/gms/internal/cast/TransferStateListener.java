/*
 * Finishes a pending session transfer when the task that stores the session state ends, whether it
 * succeeds or fails.
 */
package com.google.android.gms.internal.cast;

import tasks.FailureListener;
import tasks.SuccessListener;

/** Ends a pending transfer when its session state arrives (kept in sessionState) or fails. */
public class TransferStateListener implements SuccessListener, FailureListener {
    private final SessionTransferController manager;

    public TransferStateListener(SessionTransferController manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object state) {
        manager.sessionState = state;
        finish();
    }

    @Override
    public void onFailure(Exception error) {
        SessionTransferController.LOG.debug("Fail to store SessionState: %s", error);
        finish();
    }

    private void finish() {
        // Cancels the posted timeout first, so it does not run later against this transfer.
        manager.handler.removeCallbacks(manager.timeout);
        if (manager.pendingCompleter != null) {
            manager.pendingCompleter.set(null);
            // Clearing the completer turns any later finish or timeout into a no-op.
            manager.pendingCompleter = null;
        }
    }
}
