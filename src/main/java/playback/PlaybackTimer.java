/*
 * Tracks elapsed milliseconds, starting at zero, alongside a fixed playback state holder.
 */
package playback;

import app.billing.PlaybackHolder;

public class PlaybackTimer {
    public long elapsedMs;
    public final PlaybackHolder stateHolder;

    public PlaybackTimer(PlaybackHolder stateHolder) {
        this.stateHolder = stateHolder;
    }
}
