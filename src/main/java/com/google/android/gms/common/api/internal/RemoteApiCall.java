package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.ApiClient;

// A remote call: runs against the connected client and completes the given task source.
public interface RemoteApiCall {
    void execute(ApiClient client, Object source);
}
