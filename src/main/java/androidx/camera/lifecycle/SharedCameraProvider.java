package androidx.camera.lifecycle;

import android.content.Context;

import camera.CameraXInstance;

public final class SharedCameraProvider {
    // The one shared instance.
    public static final SharedCameraProvider INSTANCE = new SharedCameraProvider();

    // The CameraX instance and application context the provider was last set up with.
    public CameraXInstance cameraX;
    public Context applicationContext;
}
