package com.google.android.gms.internal.cast;

import tasks.FailureListener;
import tasks.SuccessListener;

/** Ends a pending transfer when its session state arrives (kept in h) or fails. */
public class s_2 implements SuccessListener, FailureListener {
    private final v_2 manager;

    public s_2(v_2 manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object state) {
        manager.h = state;
        finish();
    }

    @Override
    public void onFailure(Exception error) {
        v_2.i.debug("Fail to store SessionState: %s", error);
        finish();
    }

    private void finish() {
        manager.c.removeCallbacks(manager.d);
        if (manager.g != null) {
            manager.g.a(null);
            manager.g = null;
        }
    }
}
