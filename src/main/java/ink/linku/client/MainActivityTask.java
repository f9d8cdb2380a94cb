package ink.linku.client;

public final class MainActivityTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public MainActivityTask(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        // 0 drops state when going to the background, and 1 to 3 run update, check and refresh.
        // Any other value runs cleanup.
        switch (kind) {
            case 0:
                MainActivity.dropUnsafeStateOnBackground(mainActivity);
                break;
            case 1:
                MainActivity.runPostedUpdate(mainActivity);
                break;
            case 2:
                MainActivity.runPostedCheck(mainActivity);
                break;
            case 3:
                MainActivity.runPostedRefresh(mainActivity);
                break;
            default:
                MainActivity.runPostedCleanup(mainActivity);
                break;
        }
    }
}
