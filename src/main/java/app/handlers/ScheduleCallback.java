package app.handlers;

import android.util.Log;

/** Hears how scheduling an event went; type 11 (a send that waits for nothing) only logs a failure. */
public class ScheduleCallback {
    public final int type;

    public ScheduleCallback(int type) {
        this.type = type;
    }

    public void onSchedule(Exception error) {
        if (error != null) {
            Log.w("TransportRuntime", "Failed to schedule an event", error);
        }
    }
}
