package com.facebook.imagepipeline.nativecode;

public final class Preconditions {
    private Preconditions() {
    }

    // Fails with IllegalArgumentException when the condition does not hold.
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    // Fails with IllegalStateException when the state does not hold.
    public static void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
