package com.google.android.gms.internal.cast;

/** The cast connection's state (2 while casting). */
public class CastConnectionState {
    public int state;
}
