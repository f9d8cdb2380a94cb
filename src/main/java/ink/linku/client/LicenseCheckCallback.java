/*
 * One callback object serves two listener interfaces with a single promise. A completed Play
 * services string task goes to CallNativeModule.onFcmTokenResult, and a license check result code
 * and message go to XMagicNativeModule.handleLicenseResult; the same promise is used whichever
 * listener fires.
 */
package ink.linku.client;

import com.facebook.react.bridge.Promise;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.tencent.xmagic.telicense.TELicenseCheck;

public final class LicenseCheckCallback implements OnCompleteListener<String>, TELicenseCheck.TELicenseCheckListener {
    public final Promise promise;

    public LicenseCheckCallback(Promise promise) {
        this.promise = promise;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task<String> task) {
        CallNativeModule.onFcmTokenResult(this.promise, task);
    }

    @Override // com.tencent.xmagic.telicense.TELicenseCheck.TELicenseCheckListener
    public final void onLicenseCheckFinish(int i, String str) {
        XMagicNativeModule.handleLicenseResult(this.promise, i, str);
    }
}
