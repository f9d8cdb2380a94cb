package com.google.android.gms.internal.cast;

/** Builds one message: copyOnWrite() before each change copies it if it was already built, build() hands it out. */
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
