package com.google.android.gms.internal.cast;

/**
 * An animation's restart state: b the repeat limit (-1 for none), c the restarts so far, d the
 * animators' running flags, e the animator.
 */
public class AnimationRestartState {
    public int repeatLimit = -1;
    public int restartCount;
    public Object runningFlags;
    public Object animator;
}
