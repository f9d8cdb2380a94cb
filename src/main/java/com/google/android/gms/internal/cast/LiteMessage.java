package com.google.android.gms.internal.cast;

/** Base of the analytics record messages: a builder copies a message before changing one it has built. */
public abstract class LiteMessage implements Cloneable {
    public LiteMessage copy() {
        try {
            return (LiteMessage) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
