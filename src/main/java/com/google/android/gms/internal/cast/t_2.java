package com.google.android.gms.internal.cast;

/** The transfer timeout: a transfer still pending when it runs is completed without session state. */
public class t_2 implements Runnable {
    private final v_2 manager;

    public t_2(v_2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.g != null) {
            v_2.i.debug("timeout waiting for the session state");
            manager.g.a(null);
            manager.g = null;
        }
    }
}
