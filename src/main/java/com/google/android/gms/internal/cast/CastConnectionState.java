package com.google.android.gms.internal.cast;

/** The cast connection's state d (2 while casting). */
public class CastConnectionState {
    public int state;
}
