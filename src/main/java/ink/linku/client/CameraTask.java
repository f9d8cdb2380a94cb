/*
 * Runnable that runs one of three XMagicCameraSource steps on a given camera source, chosen by
 * kind: 0 releases the preview, 1 reopens the camera on resume, and any other value runs the
 * per-frame step.
 */
package ink.linku.client;

public final class CameraTask implements Runnable {
    public final int kind;
    public final XMagicCameraSource camera;

    public CameraTask(XMagicCameraSource xMagicCameraSource, int kind) {
        this.kind = kind;
        this.camera = xMagicCameraSource;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                XMagicCameraSource.releasePreviewOnGlThread(camera);
                break;
            case 1:
                XMagicCameraSource.reopenCameraOnResume(camera);
                break;
            default:
                XMagicCameraSource.runOnFrame(camera);
                break;
        }
    }
}
