package com.google.android.gms.common.api.internal;

import android.app.Dialog;

/**
 * The error dialog a shown for b's connection error.
 */
public final class a0_2 {
    public final Dialog a;
    public final u0_2 b;

    public a0_2(Dialog a, u0_2 b) {
        this.a = a;
        this.b = b;
    }
}
