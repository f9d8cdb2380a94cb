package com.google.android.gms.common.api.internal;

import android.os.Handler;

/**
 * Runs the API clients' work; n is the handler its messages go to.
 */
public final class ApiManager {
    public final Handler handler;

    public ApiManager(Handler n) {
        this.handler = n;
    }
}
