package com.google.android.gms.common.api.internal;

import android.app.Dialog;

/**
 * The error dialog a shown for b's connection error.
 */
public final class ConnectionErrorDialog {
    public final Dialog dialog;
    public final ErrorStateHandle errorStateHandle;

    public ConnectionErrorDialog(Dialog dialog, ErrorStateHandle errorStateHandle) {
        this.dialog = dialog;
        this.errorStateHandle = errorStateHandle;
    }
}
