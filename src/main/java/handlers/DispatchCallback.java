package handlers;

import app.threading.MainThreadDispatcher;

/**
 * The dispatcher's callback of the given kind, which MainThreadDispatcher builds and holds; nothing
 * in the app calls it.
 */
public final class DispatchCallback {
    public final int kind;
    public final MainThreadDispatcher dispatcher;

    public DispatchCallback(int kind, MainThreadDispatcher dispatcher) {
        this.kind = kind;
        this.dispatcher = dispatcher;
    }
}
