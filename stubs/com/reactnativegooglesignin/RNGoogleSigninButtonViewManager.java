// Stand-in for Google Sign-In's button manager, a React Native community view manager: creates a plain view under its JS name.
package com.reactnativegooglesignin;

import android.widget.Button;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class RNGoogleSigninButtonViewManager extends SimpleViewManager<Button> {
    @Override
    public String getName() { return "RNGoogleSigninButton"; }

    @Override
    protected Button createViewInstance(ThemedReactContext reactContext) { return new Button(reactContext); }
}
