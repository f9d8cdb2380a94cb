package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.IInterface;

// Client of the auth proxy API.
public class a0_2 extends com.google.android.gms.common.internal.g_2 {
    public a0_2(Context context, IInterface service) {
        super(context, service);
    }
}
