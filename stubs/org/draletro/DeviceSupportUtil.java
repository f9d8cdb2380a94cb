// Stand-in for the beauty engine (org.draletro, a native renderer that is not here): it renders nothing, so the project's code runs.
package org.draletro;

import java.util.HashMap;

/** Which engine features the device supports: none without the native renderer. */
public class DeviceSupportUtil {
    public static void init(String resourceDir) {
    }

    public static void getDeviceSupportAbilities(HashMap<String, Boolean> abilities) {
    }
}
