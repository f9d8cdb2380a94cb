package com.google.android.gms.internal.cast;

/** What analytics knows of the current session: the device it runs on. */
public class AnalyticsSessionInfo {
    public String deviceId;

    public Object getDeviceId() {
        return deviceId;
    }
}
