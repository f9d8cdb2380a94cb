package v4;

import app.check.Checks;

// The media router: calls come from the main thread and reach the one global router.
public final class MediaRouter {
    private static GlobalMediaRouter global;

    public static void b() {
        Checks.checkMainThread();
    }

    public static GlobalMediaRouter c() {
        if (global == null) {
            global = new GlobalMediaRouter();
        }
        return global;
    }
}
