/*
 * Runnable that runs one of five static MainActivity steps on the given activity, chosen by kind:
 * 0 drops state when backgrounded, 1 runs a posted update, 2 a posted check, 3 a posted refresh,
 * and any other value the posted cleanup.
 */
package ink.linku.client;

public final class MainActivityTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public MainActivityTask(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainActivity.dropUnsafeStateOnBackground(activity);
                break;
            case 1:
                MainActivity.runPostedUpdate(activity);
                break;
            case 2:
                MainActivity.runPostedCheck(activity);
                break;
            case 3:
                MainActivity.runPostedRefresh(activity);
                break;
            default:
                MainActivity.runPostedCleanup(activity);
                break;
        }
    }
}
