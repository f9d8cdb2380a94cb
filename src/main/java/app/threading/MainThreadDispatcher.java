/*
 * Keeps two item lists, a DispatchCallback and a Handler bound to the main looper, with
 * pendingItems edited under the shared lock so callers on different threads do not race.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

import handlers.DispatchCallback;

import java.util.ArrayList;

public final class MainThreadDispatcher {

    public static MainThreadDispatcher instance;
    public final Object lock;
    public final DispatchCallback messageCache;
    public ArrayList pendingItems;
    public ArrayList otherItems;
    public final Handler mainHandler;

    public MainThreadDispatcher() {
        this.lock = new Object();
        this.messageCache = new DispatchCallback(16, this);
        this.pendingItems = new ArrayList();
        this.otherItems = new ArrayList();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void removeTarget(AudioController controller) {
        synchronized (lock) {
            // ArrayList.remove drops just the first equal entry and does nothing when the
            // controller is absent.
            pendingItems.remove(controller);
        }
    }
}
