// Stand-in for React Native (com.facebook.react), the host of this app: the served react-android cannot run its bridge on a JVM.
package com.facebook.react.modules.core;

public class ReactChoreographer {
    public boolean frameCallbackPosted;

    // Runs once the posted frame callback is done.
    public static void b(ReactChoreographer choreographer) {
        choreographer.frameCallbackPosted = false;
    }

    public com.facebook.react.internal.ChoreographerProvider choreographerProvider;

    // Takes its choreographer from provider.
    public static void a(ReactChoreographer choreographer, com.facebook.react.internal.ChoreographerProvider provider) {
        choreographer.choreographerProvider = provider;
    }
}
