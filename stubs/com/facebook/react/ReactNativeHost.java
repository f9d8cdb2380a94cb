// Stand-in for React Native (com.facebook.react), the host of this app: the served react-android cannot run its bridge on a JVM.
package com.facebook.react;

import android.app.Application;

import java.util.List;

/** Holds the app's React instance settings and creates its ReactInstanceManager. */
public abstract class ReactNativeHost {
    private final Application application;
    private ReactInstanceManager reactInstanceManager;

    protected ReactNativeHost(Application application) { this.application = application; }

    public ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) reactInstanceManager = new ReactInstanceManager(application, getPackages());
        return reactInstanceManager;
    }

    public boolean hasInstance() { return reactInstanceManager != null; }

    protected final Application getApplication() { return application; }

    protected abstract List<ReactPackage> getPackages();

    protected String getJSMainModuleName() { return "index.android"; }

    public abstract boolean getUseDeveloperSupport();
}
