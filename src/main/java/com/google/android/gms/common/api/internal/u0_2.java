package com.google.android.gms.common.api.internal;

public final class u0_2 {
    public final e1_2 c;

    public u0_2(e1_2 c) {
        this.c = c;
    }
}
