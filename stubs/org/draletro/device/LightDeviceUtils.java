// Stand-in for the beauty engine (org.draletro, a native renderer that is not here): it renders nothing, so the project's code runs.
package org.draletro.device;

import android.content.Context;

/** Rates the device 1 (low) to 5 (high) by its processor count. */
public class LightDeviceUtils {
    public static int getPhonePerfLevel(Context context) {
        return Math.max(1, Math.min(5, Runtime.getRuntime().availableProcessors() / 2));
    }
}
