package com.google.android.gms.common.api.internal;

import android.app.Dialog;

/**
 * The error dialog a shown for b's connection error.
 */
public final class ConnectionErrorDialog {
    public final Dialog a;
    public final ErrorStateHandle b;

    public ConnectionErrorDialog(Dialog a, ErrorStateHandle b) {
        this.a = a;
        this.b = b;
    }
}
