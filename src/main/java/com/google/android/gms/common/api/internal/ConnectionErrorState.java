package com.google.android.gms.common.api.internal;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds in resolvingError the connection error currently being resolved.
 */
public final class ConnectionErrorState extends ApiManagerHolder {
    public final AtomicReference<Object> resolvingError = new AtomicReference<>();

    public ConnectionErrorState(ApiManager g) {
        super(g);
    }
}
