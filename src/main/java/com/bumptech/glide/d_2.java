package com.bumptech.glide;

public final class d_2 {
    public static void e(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
