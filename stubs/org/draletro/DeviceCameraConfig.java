// Stand-in for the beauty engine (org.draletro, a native renderer that is not here): it renders nothing, so the project's code runs.
package org.draletro;

public class DeviceCameraConfig {
    public int cameraIndex;
    public CameraConfig.DeviceCameraOrientation deviceCameraOrientation;
}
