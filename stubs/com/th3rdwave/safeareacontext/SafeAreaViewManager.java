// Stand-in for react-native-safe-area-context's view manager, a React Native community view manager: creates a plain view under its JS name.
package com.th3rdwave.safeareacontext;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class SafeAreaViewManager extends SimpleViewManager<FrameLayout> {
    @Override
    public String getName() { return "RNCSafeAreaView"; }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) { return new FrameLayout(reactContext); }
}
