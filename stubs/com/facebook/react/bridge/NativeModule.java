// Stand-in for React Native (com.facebook.react), the host of this app: the served react-android cannot run its bridge on a JVM.
package com.facebook.react.bridge;

/** A native module, found by JS under its name. */
public interface NativeModule {
    String getName();
}
