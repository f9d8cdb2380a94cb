package com.google.android.gms.internal.cast;

/**
 * An animation's restart state: repeatLimit (-1 for none), restartCount, runningFlags,
 * animator.
 */
public class AnimationRestartState {
    public int repeatLimit = -1;
    public int restartCount;
    public Object runningFlags;
    public Object animator;
}
