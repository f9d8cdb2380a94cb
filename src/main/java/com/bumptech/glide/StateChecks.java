package com.bumptech.glide;

public final class StateChecks {
    public static void e(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
