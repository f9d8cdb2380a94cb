// Stand-in for react-native-webview's manager, a React Native community view manager: creates a plain view under its JS name.
package com.reactnativecommunity.webview;

import android.webkit.WebView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class RNCWebViewManager extends SimpleViewManager<WebView> {
    @Override
    public String getName() { return "RNCWebView"; }

    @Override
    protected WebView createViewInstance(ThemedReactContext reactContext) { return new WebView(reactContext); }
}
