// Stand-in for the beauty engine (org.draletro, a native renderer that is not here): it renders nothing, so the project's code runs.
package org.draletro.device;

public class LightDeviceProperty {
    public static class VERSION {
        public static final int SDK_INT = android.os.Build.VERSION.SDK_INT;
    }
}
