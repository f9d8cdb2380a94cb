package com.google.android.gms.internal.auth;

import android.os.IBinder;

import binder.BaseProxy;

// Proxy of the auth proxy service.
public class c0_2 extends BaseProxy {
    public c0_2(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
