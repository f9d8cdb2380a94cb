/*
 * Runnable that hands a captured exception and a promise to one of three rejection helpers, chosen
 * by kind: 0 for a failed capture start, 1 for a failed camera switch, and any other value for a
 * copy error in XMagicNativeModule.
 */
package ink.linku.client;

import com.facebook.react.bridge.Promise;

public final class ExceptionTask implements Runnable {
    public final int kind;
    public final Exception throwable;
    public final Promise promise;

    public ExceptionTask(Promise promise, Exception throwable, int kind) {
        this.kind = kind;
        this.promise = promise;
        this.throwable = throwable;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                XMagicCameraSource.rejectStartCapture(promise, throwable);
                break;
            case 1:
                XMagicCameraSource.rejectSwitchCameraError(promise, throwable);
                break;
            default:
                XMagicNativeModule.rejectCopyError(promise, throwable);
                break;
        }
    }
}
