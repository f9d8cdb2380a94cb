package lockscreen;

import android.app.Activity;

// Thin wrappers around the API 27 lock-screen calls of Activity.
public abstract class LockScreenHelper {
    public static void setShowWhenLocked(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void setTurnScreenOn(Activity activity) {
        activity.setTurnScreenOn(true);
    }
}
