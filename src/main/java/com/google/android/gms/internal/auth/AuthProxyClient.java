/*
 * Auth proxy API client: a ConnectedApiClient under its own type, storing the same context and
 * service proxy.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.IInterface;

// Client of the auth proxy API.
public class AuthProxyClient extends com.google.android.gms.common.internal.ConnectedApiClient {
    public AuthProxyClient(Context context, IInterface service) {
        super(context, service);
    }
}
