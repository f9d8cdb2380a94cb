// Stand-in for the beauty engine (org.draletro, a native renderer that is not here): it renders nothing, so the project's code runs.
package org.draletro.device;

import android.os.Build;

import java.util.UUID;

/** The device's name and an id made once per process. */
public class DeviceInstance {
    private static final DeviceInstance INSTANCE = new DeviceInstance();
    private final String deviceId = UUID.randomUUID().toString();

    public static DeviceInstance getInstance() {
        return INSTANCE;
    }

    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
