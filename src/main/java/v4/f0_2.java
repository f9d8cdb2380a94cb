package v4;

import app.check.Checks;

// The media router: calls come from the main thread and reach the one global router.
public final class f0_2 {
    private static g_2 global;

    public static void b() {
        Checks.checkMainThread();
    }

    public static g_2 c() {
        if (global == null) {
            global = new g_2();
        }
        return global;
    }
}
