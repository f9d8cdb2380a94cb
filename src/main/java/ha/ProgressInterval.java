package ha;

import java.util.HashSet;
import java.util.Set;

// The progress listeners that share one update interval; c reposts itself every b ms while d is set.
public final class ProgressInterval {
    public final Set a = new HashSet();
    public final long b;
    public final Runnable c;
    public boolean d;
    public final RemoteMediaClient e;

    public ProgressInterval(RemoteMediaClient client, long intervalMs) {
        this.e = client;
        this.b = intervalMs;
        this.c = new Runnable() {
            @Override
            public void run() {
                if (d) {
                    e.b.postDelayed(this, b);
                }
            }
        };
    }
}
