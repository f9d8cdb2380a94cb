package com.google.android.gms.internal.cast;

/** The transfer timeout: a transfer still pending when it runs is completed without session state. */
public class TransferTimeout implements Runnable {
    private final SessionTransferController manager;

    public TransferTimeout(SessionTransferController manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.pendingCompleter != null) {
            SessionTransferController.LOG.debug("timeout waiting for the session state");
            manager.pendingCompleter.set(null);
            manager.pendingCompleter = null;
        }
    }
}
