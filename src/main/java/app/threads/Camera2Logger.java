/*
 * A static-only helper that forwards its thread check to Checks.checkMainThread.
 */
package app.threads;

import app.check.Checks;

public final class Camera2Logger {
    private Camera2Logger() {
    }

    public static void checkThread() {
        Checks.checkMainThread();
    }
}
