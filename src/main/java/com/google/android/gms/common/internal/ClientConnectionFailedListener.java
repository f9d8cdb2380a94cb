package com.google.android.gms.common.internal;

// Told when a client fails to connect.
public interface ClientConnectionFailedListener {
}
