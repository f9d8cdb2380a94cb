// Stand-in for react-native-webview's module, a React Native community module: registers under its JS name; its native work is not part of this app.
package com.reactnativecommunity.webview;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = RNCWebViewModule.NAME)
public class RNCWebViewModule extends ReactContextBaseJavaModule {
    public static final String NAME = "RNCWebViewModule";

    public RNCWebViewModule(ReactApplicationContext reactContext) { super(reactContext); }

    @Override
    public String getName() { return NAME; }
}
