// Stand-in for React Native (com.facebook.react), the host of this app: the served react-android cannot run its bridge on a JVM.
package com.facebook.react;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity that hosts the React instance: it starts the instance and tells it when the host resumes, pauses and
 * is destroyed. Its root view stays empty, as no JS bundle runs here.
 */
public abstract class ReactActivity extends AppCompatActivity {
    protected String getMainComponentName() { return null; }

    protected ReactNativeHost getReactNativeHost() { return ((ReactApplication) getApplication()).getReactNativeHost(); }

    public ReactInstanceManager getReactInstanceManager() { return getReactNativeHost().getReactInstanceManager(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getReactInstanceManager().createReactContextInBackground();
        setContentView(new FrameLayout(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getReactInstanceManager().onHostResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getReactInstanceManager().onHostPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getReactInstanceManager().onHostDestroy();
    }
}
