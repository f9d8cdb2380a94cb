/*
 * Writes warnings to Android's log at warning level, under the caller's tag.
 */
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class BillingLog {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
