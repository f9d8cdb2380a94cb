package androidx.activity;

import androidx.concurrent.futures.k_2;

// Runs on a camera control's executor: the control's update is done, so its future completes.
public final class r_2 implements Runnable {
    public final int a;
    public final Object b;
    public final k_2 c;

    public r_2(int kind, Object control, k_2 completer) {
        this.a = kind;
        this.b = control;
        this.c = completer;
    }

    @Override
    public void run() {
        c.a(null);
    }
}
