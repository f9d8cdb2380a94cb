package androidx.activity;

import androidx.concurrent.futures.FutureCompleter;

// Runs on a camera control's executor: the control's update is done, so its future completes.
public final class CompleterRunnable implements Runnable {
    public final int kind;
    public final Object control;
    public final FutureCompleter completer;

    public CompleterRunnable(int kind, Object control, FutureCompleter completer) {
        this.kind = kind;
        this.control = control;
        this.completer = completer;
    }

    @Override
    public void run() {
        completer.set(null);
    }
}
