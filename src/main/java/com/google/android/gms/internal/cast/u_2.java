package com.google.android.gms.internal.cast;

public final class u_2 {
    public final int a;
    public final int b;

    public u_2(int a, int b) {
        this.a = a;
        this.b = b;
    }
}
