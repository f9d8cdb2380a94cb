package com.google.android.gms.internal.auth;

import android.os.IBinder;

import binder.BaseProxy;

// Proxy of the account service.
public class d4_2 extends BaseProxy {
    public d4_2(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
