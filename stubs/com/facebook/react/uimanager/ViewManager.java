// Stand-in for React Native (com.facebook.react), the host of this app: the served react-android cannot run its bridge on a JVM.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.BaseJavaModule;

/** Creates and drops the native views of one JS component. */
public abstract class ViewManager<T extends View, C> extends BaseJavaModule {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public final T createView(ThemedReactContext reactContext) { return createViewInstance(reactContext); }

    public void onDropViewInstance(T view) {}
}
