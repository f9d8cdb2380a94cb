package com.google.android.gms.common.api.internal;

import android.os.Handler;

/**
 * Runs the API clients' work; its messages go to handler.
 */
public final class ApiManager {
    public final Handler handler;

    public ApiManager(Handler handler) {
        this.handler = handler;
    }
}
