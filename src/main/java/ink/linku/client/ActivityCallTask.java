/*
 * Runnable that defers one of three CallNativeModule immersive-mode steps for an activity, chosen
 * by kind: 0 exits, 1 reapplies after layout, and any other value enters. The two-argument
 * constructor fixes kind to 0, so tasks built with it always run the exit step.
 */
package ink.linku.client;

import android.app.Activity;

public final class ActivityCallTask implements Runnable {
    public final int kind;
    public final Activity activity;
    public final CallNativeModule module;

    public ActivityCallTask(Activity activity, CallNativeModule callNativeModule, int kind) {
        this.kind = kind;
        this.module = callNativeModule;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CallNativeModule.exitImmersiveSetup(activity, module);
                break;
            case 1:
                CallNativeModule.reapplyImmersiveAfterLayout(activity, module);
                break;
            default:
                CallNativeModule.enterImmersiveSetup(activity, module);
                break;
        }
    }

    public ActivityCallTask(Activity activity, CallNativeModule callNativeModule) {
        this.kind = 0;
        this.activity = activity;
        this.module = callNativeModule;
    }
}
