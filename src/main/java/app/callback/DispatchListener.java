package app.callback;

import com.facebook.react.bridge.Promise;

import app.media.TaskRunnable;

/** Told when an introductory overlay is dismissed (type 6: settles the promise of the runnable that showed it). */
public class DispatchListener {
    public final int type;
    public final Object payload;

    public DispatchListener(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public void onOverlayDismissed() {
        ((Promise) ((TaskRunnable) payload).third).resolve(null);
    }
}
