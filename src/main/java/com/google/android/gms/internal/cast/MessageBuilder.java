package com.google.android.gms.internal.cast;

/** Builds one message b: c() before each change copies b if it was already built, a() hands b out. */
public class MessageBuilder {
    public Object message;
    private boolean built;

    public MessageBuilder(LiteMessage message) {
        this.message = message;
    }

    public final void copyOnWrite() {
        if (built) {
            message = ((LiteMessage) message).copy();
            built = false;
        }
    }

    public final Object build() {
        built = true;
        return message;
    }
}
