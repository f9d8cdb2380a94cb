// Stand-in for React Native (com.facebook.react), the host of this app: the served react-android cannot run its bridge on a JVM.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The running React instance's context: its native modules, its lifecycle listeners, the current activity and the
 * device events the app emits to JS (delivered to each listener added with addDeviceEventListener).
 */
public class ReactContext extends ContextWrapper {
    private final List<LifecycleEventListener> lifecycleListeners = new CopyOnWriteArrayList<>();
    private final List<DeviceEventManagerModule.RCTDeviceEventEmitter> eventListeners = new CopyOnWriteArrayList<>();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final DeviceEventManagerModule.RCTDeviceEventEmitter emitter = (eventName, data) -> {
        for (DeviceEventManagerModule.RCTDeviceEventEmitter l : eventListeners) l.emit(eventName, data);
    };
    protected final List<NativeModule> nativeModules = new ArrayList<>();
    private Activity currentActivity;
    private boolean active;

    public ReactContext(Context base) {
        super(base);
    }

    public boolean hasActiveReactInstance() { return active; }

    /** Marks the instance as running (or torn down). */
    public void setActive(boolean active) { this.active = active; }

    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> jsInterface) {
        if (jsInterface == DeviceEventManagerModule.RCTDeviceEventEmitter.class) return (T) emitter;
        throw new IllegalArgumentException("No JS module " + jsInterface.getName());
    }

    /** Receives every device event emitted to JS from now on. */
    public void addDeviceEventListener(DeviceEventManagerModule.RCTDeviceEventEmitter listener) { eventListeners.add(listener); }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        for (NativeModule m : nativeModules) if (moduleInterface.isInstance(m)) return moduleInterface.cast(m);
        return null;
    }

    public NativeModule getNativeModule(String moduleName) {
        for (NativeModule m : nativeModules) if (m.getName().equals(moduleName)) return m;
        return null;
    }

    public List<NativeModule> getNativeModules() { return nativeModules; }

    public void addLifecycleEventListener(LifecycleEventListener listener) { lifecycleListeners.add(listener); }

    public void removeLifecycleEventListener(LifecycleEventListener listener) { lifecycleListeners.remove(listener); }

    public Activity getCurrentActivity() { return currentActivity; }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
        for (LifecycleEventListener l : lifecycleListeners) l.onHostResume();
    }

    public void onHostPause() {
        for (LifecycleEventListener l : lifecycleListeners) l.onHostPause();
    }

    public void onHostDestroy() {
        currentActivity = null;
        for (LifecycleEventListener l : lifecycleListeners) l.onHostDestroy();
    }

    public void runOnUiQueueThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else uiHandler.post(runnable);
    }
}
