package com.google.android.gms.common.api.internal;

public final class ErrorStateHandle {
    public final ConnectionErrorState c;

    public ErrorStateHandle(ConnectionErrorState c) {
        this.c = c;
    }
}
