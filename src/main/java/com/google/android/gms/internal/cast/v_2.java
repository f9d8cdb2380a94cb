package com.google.android.gms.internal.cast;

// Controls the transfer of a cast session.
public class v_2 {
}
