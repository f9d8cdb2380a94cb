/*
 * Binder proxy for the account service, built from a remote binder and its interface descriptor.
 */
package com.google.android.gms.internal.auth;

import android.os.IBinder;

import binder.BaseProxy;

// Proxy of the account service.
public class AccountService extends BaseProxy {
    public AccountService(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
