package ink.linku.client;

public final class CameraTask implements Runnable {
    public final int kind;
    public final XMagicCameraSource camera;

    public CameraTask(XMagicCameraSource xMagicCameraSource, int kind) {
        this.kind = kind;
        this.camera = xMagicCameraSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        XMagicCameraSource xMagicCameraSource = this.camera;
        // 0 releases the preview and 1 reopens the camera on resume. Any other kind runs the
        // per-frame step of the capture session.
        switch (kind) {
            case 0:
                XMagicCameraSource.releasePreviewOnGlThread(xMagicCameraSource);
                break;
            case 1:
                XMagicCameraSource.reopenCameraOnResume(xMagicCameraSource);
                break;
            default:
                XMagicCameraSource.runOnFrame(xMagicCameraSource);
                break;
        }
    }
}
