// Stand-in for React Native (com.facebook.react), the host of this app: the served react-android cannot run its bridge on a JVM.
package com.facebook.react;

import com.facebook.react.bridge.ReactContext;

public interface ReactInstanceEventListener {
    void onReactContextInitialized(ReactContext context);
}
