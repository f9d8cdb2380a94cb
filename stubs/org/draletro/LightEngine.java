// Stand-in for the beauty engine (org.draletro, a native renderer that is not here): it renders nothing, so the project's code runs.
package org.draletro;

/** One effect engine: binds assets to the camera and hands out its outputs. */
public class LightEngine {
    public static LightEngine make(Object context, Object display, RendererConfig rendererConfig) {
        return new LightEngine();
    }

    public void setConfig(CameraConfig config) {
    }

    public void setSurface(LightSurface surface) {
    }

    public CameraController setAssetForCamera(LightAsset asset) {
        return new CameraController();
    }

    public void updateAssetConfig(String configJson) {
    }

    public void nativePlayAvatarAnimation(String json) {
    }

    public void updateAvatarByExpression(float[] expression) {
    }

    /** The video rendered into the surface's texture: reading a sample renders nothing here. */
    public VideoOutput videoOutput() {
        return new VideoOutput();
    }

    /** Assets carry no sound here: the output ends at once. */
    public AudioOutput audioOutput() {
        return new AudioOutput();
    }

    public void release() {
    }
}
