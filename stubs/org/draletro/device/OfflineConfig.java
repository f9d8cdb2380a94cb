// Stand-in for the beauty engine (org.draletro, a native renderer that is not here): it renders nothing, so the project's code runs.
package org.draletro.device;

import android.content.Context;

/** A perf level set here (1 to 5) replaces the device's own rating; a negative one restores it. */
public class OfflineConfig {
    private static int phonePerfLevel = -1;

    public static void setPhonePerfLevel(int level) {
        phonePerfLevel = level;
    }

    public static int getPhonePerfLevel(Context context) {
        return phonePerfLevel > 0 ? phonePerfLevel : LightDeviceUtils.getPhonePerfLevel(context);
    }
}
