// Stand-in for React Native (com.facebook.react), the host of this app: the served react-android cannot run its bridge on a JVM.
package com.facebook.react.uimanager;

import java.util.List;

public final class ViewManagerRegistry {
    private ViewManagerRegistry() {
    }

    // Lets go of the view managers of a stopped surface.
    public static void a(List viewManagers) {
        viewManagers.clear();
    }
}
