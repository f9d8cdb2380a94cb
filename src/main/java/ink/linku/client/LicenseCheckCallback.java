package ink.linku.client;

import com.facebook.react.bridge.Promise;
import com.tencent.xmagic.telicense.TELicenseCheck;

import tasks.FcmTask;
import tasks.LicenseCallback;

/**
 * One object serves both the FCM token task and the license check. Each callback hands the stored
 * promise, with its result, to a static handler.
 */
public final class LicenseCheckCallback implements LicenseCallback, TELicenseCheck.TELicenseCheckListener {
    public final Promise promise;

    public LicenseCheckCallback(Promise promise) {
        this.promise = promise;
    }

    @Override // tasks.LicenseCallback
    public final void onComplete(FcmTask task) {
        CallNativeModule.onFcmTokenResult(this.promise, task);
    }

    @Override // com.tencent.xmagic.telicense.TELicenseCheck.TELicenseCheckListener
    public final void onLicenseCheckFinish(int i, String str) {
        XMagicNativeModule.handleLicenseResult(this.promise, i, str);
    }
}
