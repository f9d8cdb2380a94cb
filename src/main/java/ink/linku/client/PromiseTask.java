/*
 * Runnable that passes a React Native promise to one of six XMagicCameraSource helpers, chosen by
 * kind: 0 start capture, 1 refresh not ready, 2 refresh success, 3 refresh failed, 4 stop capture,
 * and any other value switch camera. Unlike the other camera tasks, it carries no camera instance.
 */
package ink.linku.client;

import com.facebook.react.bridge.Promise;

public final class PromiseTask implements Runnable {
    public final int kind;
    public final Promise promise;

    public PromiseTask(int kind, Promise promise) {
        this.kind = kind;
        this.promise = promise;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                XMagicCameraSource.resolveStartCapture(promise);
                break;
            case 1:
                XMagicCameraSource.resolveRefreshNotReady(promise);
                break;
            case 2:
                XMagicCameraSource.resolveRefreshSuccess(promise);
                break;
            case 3:
                XMagicCameraSource.resolveRefreshFailed(promise);
                break;
            case 4:
                XMagicCameraSource.resolveStopCapture(promise);
                break;
            default:
                XMagicCameraSource.resolveSwitchCamera(promise);
                break;
        }
    }
}
