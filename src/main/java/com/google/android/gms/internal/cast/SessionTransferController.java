package com.google.android.gms.internal.cast;

import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

import androidx.concurrent.futures.FutureCompleter;
import app.castclient.MediaClient;
import app.parcel.CastLogger;

/** Moves a cast session between routes: its transfer callbacks, the pending transfer and its timeout. */
public class SessionTransferController {
    public static final CastLogger i = new CastLogger("SessionTransfer");
    public final Set<app.transfer.TransferCallback> b = new HashSet<>();
    public final Handler c;
    public final TransferTimeout d;
    public int e;
    public FutureCompleter g;
    public Object h;
    public MediaClient client;

    public SessionTransferController(Handler handler) {
        this.c = handler;
        this.d = new TransferTimeout(this);
    }

    public MediaClient a() {
        return client;
    }
}
