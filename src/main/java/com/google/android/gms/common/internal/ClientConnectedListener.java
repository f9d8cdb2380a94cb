package com.google.android.gms.common.internal;

// Told when a client connects.
public interface ClientConnectedListener {
}
