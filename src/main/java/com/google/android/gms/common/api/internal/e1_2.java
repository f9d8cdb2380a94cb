package com.google.android.gms.common.api.internal;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds in c the connection error currently being resolved.
 */
public final class e1_2 extends b0_2 {
    public final AtomicReference<Object> c = new AtomicReference<>();

    public e1_2(ApiManager g) {
        super(g);
    }
}
