package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.IInterface;

// A connected Play services client: the context and the service proxy its remote calls go through.
public class g_2 implements com.google.android.gms.common.api.g_2 {
    private final Context context;
    private final IInterface service;

    public g_2(Context context, IInterface service) {
        this.context = context;
        this.service = service;
    }

    public IInterface getService() {
        return service;
    }

    public Context getContext() {
        return context;
    }
}
