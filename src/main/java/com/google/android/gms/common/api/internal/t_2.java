package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.g_2;

// A remote call: runs against the connected client and completes the given task source.
public interface t_2 {
    void g(g_2 client, Object source);
}
