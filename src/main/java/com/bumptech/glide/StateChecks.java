/*
 * Throws an IllegalStateException with no message when the given state is false.
 */
package com.bumptech.glide;

public final class StateChecks {
    public static void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
