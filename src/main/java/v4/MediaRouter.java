package v4;

import app.check.Checks;

// The media router: calls come from the main thread and reach the one global router.
public final class MediaRouter {
    private static GlobalMediaRouter global;

    public static void checkCallingThread() {
        Checks.checkMainThread();
    }

    public static GlobalMediaRouter getGlobalRouter() {
        if (global == null) {
            global = new GlobalMediaRouter();
        }
        return global;
    }
}
