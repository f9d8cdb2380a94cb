package androidx.camera.lifecycle;

import android.content.Context;

import camera.CameraXInstance;

public final class d_2 {
    // The one shared instance.
    public static final d_2 h = new d_2();

    // The CameraX instance and application context the provider was last set up with.
    public CameraXInstance e;
    public Context f;
}
