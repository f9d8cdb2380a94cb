/*
 * Holds one ConnectionErrorState, which ConnectionErrorDialog carries beside its dialog.
 */
package com.google.android.gms.common.api.internal;

public final class ErrorStateHandle {
    public final ConnectionErrorState errorState;

    public ErrorStateHandle(ConnectionErrorState errorState) {
        this.errorState = errorState;
    }
}
