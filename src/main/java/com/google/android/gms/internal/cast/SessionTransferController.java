/*
 * Holds the state that a session transfer shares with its helpers. TransferStateListener stores
 * the received session state and completes pendingCompleter. TransferTimeout completes the
 * transfer without any state if it runs first.
 */
package com.google.android.gms.internal.cast;

import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

import androidx.concurrent.futures.FutureCompleter;
import app.castclient.MediaClient;
import app.parcel.CastLogger;

/** Moves a cast session between routes: its transfer callbacks, the pending transfer and its timeout. */
public class SessionTransferController {
    public static final CastLogger LOG = new CastLogger("SessionTransfer");
    public final Set<app.transfer.TransferCallback> transferCallbacks = new HashSet<>();
    public final Handler handler;
    public final TransferTimeout timeout;
    public int transferType;
    public FutureCompleter pendingCompleter;
    public Object sessionState;
    public MediaClient client;

    public SessionTransferController(Handler handler) {
        this.handler = handler;
        // The timeout is created once with this controller, so the same Runnable can be posted to
        // the handler and later removed from it.
        this.timeout = new TransferTimeout(this);
    }

    public MediaClient getMediaClient() {
        return client;
    }
}
