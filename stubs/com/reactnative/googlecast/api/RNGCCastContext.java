// Stands in for react-native-google-cast's cast context module: the activity its React context is showing.
package com.reactnative.googlecast.api;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;

public class RNGCCastContext {
    private final ReactApplicationContext reactContext;

    public RNGCCastContext(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    public Activity getCurrentActivity() {
        return reactContext.getCurrentActivity();
    }
}
