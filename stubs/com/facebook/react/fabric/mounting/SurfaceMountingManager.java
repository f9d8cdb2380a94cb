// Stand-in for React Native (com.facebook.react), the host of this app: the served react-android cannot run its bridge on a JVM.
package com.facebook.react.fabric.mounting;

public class SurfaceMountingManager {
    public boolean stopped;

    // Stops the surface.
    public static void a(SurfaceMountingManager manager) {
        manager.stopped = true;
    }

    public final java.util.List<android.view.View> removedViews = new java.util.ArrayList<>();

    // Drops a view of a stopped surface.
    public static void b(SurfaceMountingManager manager, android.view.View view) {
        manager.removedViews.add(view);
    }
}
