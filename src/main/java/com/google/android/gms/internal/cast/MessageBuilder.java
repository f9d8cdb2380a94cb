package com.google.android.gms.internal.cast;

/** Builds one message b: c() before each change copies b if it was already built, a() hands b out. */
public class MessageBuilder {
    public Object b;
    private boolean built;

    public MessageBuilder(LiteMessage message) {
        this.b = message;
    }

    public final void c() {
        if (built) {
            b = ((LiteMessage) b).copy();
            built = false;
        }
    }

    public final Object a() {
        built = true;
        return b;
    }
}
