/*
 * Window-focus listener that forwards each focus change, with the activity and module it was built
 * with, to CallNativeModule.reapplyOnFocusChange, passing the module first and the activity
 * second.
 */
package ink.linku.client;

import android.app.Activity;
import android.view.ViewTreeObserver;

public final class FocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final Activity activity;
    public final CallNativeModule module;

    public FocusListener(Activity activity, CallNativeModule callNativeModule) {
        this.module = callNativeModule;
        this.activity = activity;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        CallNativeModule.reapplyOnFocusChange(this.module, this.activity, hasFocus);
    }
}
