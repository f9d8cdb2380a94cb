package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.IInterface;

// A connected Play services client: the context and the service proxy its remote calls go through.
public class ConnectedApiClient implements com.google.android.gms.common.api.ApiClient {
    private final Context context;
    private final IInterface service;

    public ConnectedApiClient(Context context, IInterface service) {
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
