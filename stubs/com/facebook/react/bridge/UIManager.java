// Stand-in for React Native (com.facebook.react), the host of this app: the served react-android cannot run its bridge on a JVM.
package com.facebook.react.bridge;

public class UIManager {
    private final ReactApplicationContext context;

    public UIManager(ReactApplicationContext context) {
        this.context = context;
    }

    public ReactApplicationContext getContext() {
        return context;
    }
}
