package com.google.android.gms.internal.cast;

import android.os.Handler;
import android.os.Looper;

/** Prepares a route transfer for the transfer controller a, on the main thread's handler b. */
public class q_2 {
    public static Object c;
    public final v_2 a;
    public final Handler b = new Handler(Looper.getMainLooper());

    public q_2(v_2 a) {
        this.a = a;
    }
}
