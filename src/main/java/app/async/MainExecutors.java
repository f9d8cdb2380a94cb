/*
 * Provides one shared executor that runs tasks on the main looper.
 */
package app.async;

import android.os.Looper;

import app.exec.HandlerExecutor;

public final class MainExecutors {
    public static final HandlerExecutor MAIN_THREAD = new HandlerExecutor(Looper.getMainLooper());

    private MainExecutors() {
    }
}
