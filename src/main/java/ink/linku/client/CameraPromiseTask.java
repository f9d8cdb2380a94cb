/*
 * Runnable that carries a camera source and a React Native promise into one of three static
 * XMagicCameraSource operations, chosen by kind: 0 starts capture, 1 stops it, and any other value
 * switches camera. The promise is passed along untouched, so the called method decides how it is
 * settled.
 */
package ink.linku.client;

import com.facebook.react.bridge.Promise;

public final class CameraPromiseTask implements Runnable {
    public final int kind;
    public final XMagicCameraSource camera;
    public final Promise promise;

    public CameraPromiseTask(XMagicCameraSource xMagicCameraSource, Promise promise, int kind) {
        this.kind = kind;
        this.camera = xMagicCameraSource;
        this.promise = promise;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                XMagicCameraSource.startCaptureOnGlThread(camera, promise);
                break;
            case 1:
                XMagicCameraSource.stopCaptureOnGlThread(camera, promise);
                break;
            default:
                XMagicCameraSource.switchCameraOnGlThread(camera, promise);
                break;
        }
    }
}
