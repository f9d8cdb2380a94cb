package handlers;

import android.os.Handler;
import android.os.Message;

import app.threading.MainThreadDispatcher;

/**
 * Handles the messages of a dispatcher's main-thread handler: a message carrying a Runnable runs it.
 */
public final class DispatchCallback implements Handler.Callback {
    public final int kind;
    public final MainThreadDispatcher dispatcher;

    public DispatchCallback(int kind, MainThreadDispatcher dispatcher) {
        this.kind = kind;
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.obj instanceof Runnable) {
            ((Runnable) message.obj).run();
            return true;
        }
        return false;
    }
}
