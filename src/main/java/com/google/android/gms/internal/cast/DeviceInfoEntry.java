/*
 * Record message holding the device string. newBuilder wraps a fresh entry, and setDevice writes
 * the field of the entry it is given.
 */
package com.google.android.gms.internal.cast;

/** The device part of a session's statistics. */
public class DeviceInfoEntry extends LiteMessage {
    public String device;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new DeviceInfoEntry());
    }

    public static void setDevice(DeviceInfoEntry entry, String device) {
        entry.device = device;
    }
}
