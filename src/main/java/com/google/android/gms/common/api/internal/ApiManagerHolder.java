package com.google.android.gms.common.api.internal;

public class ApiManagerHolder {
    public final ApiManager g;

    public ApiManagerHolder(ApiManager g) {
        this.g = g;
    }
}
