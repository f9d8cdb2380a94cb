// Stand-in for React Native (com.facebook.react), the host of this app: the served react-android cannot run its bridge on a JVM.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the React instance: creates the context, then every package's native modules and view managers.
 * The JS bundle itself is not run here.
 */
public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private final List<ViewManager<?, ?>> viewManagers = new ArrayList<>();
    private ReactApplicationContext currentReactContext;

    public ReactInstanceManager(Application application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = packages;
    }

    public void createReactContextInBackground() {
        if (currentReactContext != null) return;
        ReactApplicationContext context = new ReactApplicationContext(application);
        for (ReactPackage p : packages) {
            context.getNativeModules().addAll(p.createNativeModules(context));
            viewManagers.addAll(p.createViewManagers(context));
        }
        context.setActive(true);
        currentReactContext = context;
    }

    public boolean hasStartedCreatingInitialContext() { return currentReactContext != null; }

    public ReactContext getCurrentReactContext() { return currentReactContext; }

    public List<ViewManager<?, ?>> getViewManagers() { return viewManagers; }

    public ViewManager<?, ?> getViewManager(String name) {
        for (ViewManager<?, ?> m : viewManagers) if (m.getName().equals(name)) return m;
        return null;
    }

    public void onHostResume(Activity activity) {
        if (currentReactContext != null) currentReactContext.onHostResume(activity);
    }

    public void onHostPause() {
        if (currentReactContext != null) currentReactContext.onHostPause();
    }

    public void onHostDestroy() {
        if (currentReactContext != null) currentReactContext.onHostDestroy();
    }

    // Tells each listener that the React context is ready.
    public static void f(ReactInstanceManager manager, ReactInstanceEventListener[] listeners, ReactApplicationContext context) {
        for (ReactInstanceEventListener listener : listeners) {
            listener.onReactContextInitialized(context);
        }
    }

    // The JS and native-modules threads run at default priority.
    public static void d() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
    }

    public static void a() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
    }
}
