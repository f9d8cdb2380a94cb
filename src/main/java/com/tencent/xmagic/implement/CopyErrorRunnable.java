package com.tencent.xmagic.implement;

import android.content.Context;

import org.draletro.device.OfflineConfig;

/**
 * The device's performance level, 1 (low) to 5 (high), as the engine rates it.
 */
public class CopyErrorRunnable {
    private final int value;

    private CopyErrorRunnable(int value) {
        this.value = value;
    }

    public static CopyErrorRunnable getDeviceLevel(Context context) {
        return new CopyErrorRunnable(OfflineConfig.getPhonePerfLevel(context));
    }

    public int getValue() {
        return value;
    }
}
