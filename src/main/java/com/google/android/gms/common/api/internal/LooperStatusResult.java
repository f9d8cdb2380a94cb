package com.google.android.gms.common.api.internal;

import android.os.Looper;

/** A status result delivered on the given looper. */
public class LooperStatusResult extends StatusPendingResult {
    public LooperStatusResult(Looper looper) {
        super(looper);
    }
}
