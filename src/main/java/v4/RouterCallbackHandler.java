package v4;

import android.os.Handler;
import android.os.Looper;

// Delivers router events (what, object) on the main thread.
public final class RouterCallbackHandler extends Handler {
    public RouterCallbackHandler() {
        super(Looper.getMainLooper());
    }

    public void sendEvent(int what, Object obj) {
        obtainMessage(what, obj).sendToTarget();
    }
}
