package com.google.android.gms.internal.auth;

import android.os.IBinder;

import binder.BaseProxy;

// Proxy of the auth proxy service.
public class AuthProxyService extends BaseProxy {
    public AuthProxyService(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
