package ha;

import java.util.HashSet;
import java.util.Set;

// The progress listeners that share one update interval; updateRunnable reposts itself every intervalMs ms while scheduled is set.
public final class ProgressInterval {
    public final Set listeners = new HashSet();
    public final long intervalMs;
    public final Runnable updateRunnable;
    public boolean scheduled;
    public final RemoteMediaClient client;

    public ProgressInterval(RemoteMediaClient client, long intervalMs) {
        this.client = client;
        this.intervalMs = intervalMs;
        this.updateRunnable = new Runnable() {
            @Override
            public void run() {
                if (scheduled) {
                    client.mainHandler.postDelayed(this, intervalMs);
                }
            }
        };
    }
}
