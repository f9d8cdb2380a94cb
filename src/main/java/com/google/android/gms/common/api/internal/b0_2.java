package com.google.android.gms.common.api.internal;

public class b0_2 {
    public final ApiManager g;

    public b0_2(ApiManager g) {
        this.g = g;
    }
}
