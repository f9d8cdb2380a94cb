package com.google.android.gms.common.api.internal;

import android.os.Looper;

/** A status result delivered on the given looper. */
public class v_2 extends StatusPendingResult {
    public v_2(Looper looper) {
        super(looper);
    }
}
