package androidx.camera.lifecycle;

public final class d_2 {
    // The one shared instance.
    public static final d_2 h = new d_2();
}
