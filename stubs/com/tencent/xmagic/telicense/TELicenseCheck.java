// Stand-in for the beauty SDK's licence server (not here): it refuses every licence.
package com.tencent.xmagic.telicense;

import android.content.Context;

/**
 * Answers each licence check with a refusal: no key, setting or date passes it.
 */
public class TELicenseCheck {
    public static final int ERROR_LICENSE_REFUSED = -1;
    private static final TELicenseCheck INSTANCE = new TELicenseCheck();

    /** -99999999 until a check has answered. */
    public int finalLicenseCheckResult = -99999999;

    public static TELicenseCheck getInstance() {
        return INSTANCE;
    }

    public void setTELicense(Context context, String licenseUrl, String licenseKey, TELicenseCheckListener listener) {
        finalLicenseCheckResult = ERROR_LICENSE_REFUSED;
        if (listener != null) {
            listener.onLicenseCheckFinish(ERROR_LICENSE_REFUSED, "licence refused");
        }
    }

    /** The app id a licence grants: none. */
    public String getAppId(Context context) {
        return "";
    }

    /** The region of the last licence granted: none. */
    public int getLastLicenseRegion(Context context) {
        return 0;
    }

    public interface TELicenseCheckListener {
        void onLicenseCheckFinish(int errorCode, String msg);
    }
}
