// Stand-in for SoLoader, React Native's native library loader: the app's native libraries are Android builds that a JVM can't load.
package com.facebook.soloader;

import android.content.Context;

public final class SoLoader {
    private static boolean initialized;

    private SoLoader() {}

    public static void init(Context context, boolean nativeExopackage) { initialized = true; }

    public static boolean isInitialized() { return initialized; }
}
