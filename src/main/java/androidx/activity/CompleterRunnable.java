package androidx.activity;

import androidx.concurrent.futures.FutureCompleter;

// Runs on a camera control's executor: the control's update is done, so its future completes.
public final class CompleterRunnable implements Runnable {
    public final int a;
    public final Object b;
    public final FutureCompleter c;

    public CompleterRunnable(int kind, Object control, FutureCompleter completer) {
        this.a = kind;
        this.b = control;
        this.c = completer;
    }

    @Override
    public void run() {
        c.a(null);
    }
}
