/*
 * Base class that keeps one ApiManager for subclasses such as ConnectionErrorState.
 */
package com.google.android.gms.common.api.internal;

public class ApiManagerHolder {
    public final ApiManager apiManager;

    public ApiManagerHolder(ApiManager apiManager) {
        this.apiManager = apiManager;
    }
}
