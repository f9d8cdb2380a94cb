package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.IInterface;

// Client of the account API.
public class b4_2 extends com.google.android.gms.common.internal.g_2 {
    public b4_2(Context context, IInterface service) {
        super(context, service);
    }
}
