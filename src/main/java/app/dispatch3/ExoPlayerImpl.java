/*
 * Keeps a player's state in public fields: the context and audio-session callback fixed at
 * construction; the listener set, analytics collector and metadata created with each instance; and
 * the timeline and video output, which stay null until assigned, so currentTimeline can return
 * null.
 */
package app.dispatch3;

import android.content.Context;

import androidx.core.util.Consumer;

/**
 * The player: its context, the callback told the audio session id and the current video output.
 */
public class ExoPlayerImpl {
    public final Context context;
    public final Consumer<Object> audioSessionIdCallback;
    public Object videoOutput;
    public player.VideoSize currentPayload;
    public final util.ListenerSet listeners = new util.ListenerSet();
    public final analytics.AnalyticsCollector analyticsCollector = new analytics.AnalyticsCollector();
    public Object timeline;
    public player.MediaMetadata mediaMetadata = new player.MediaMetadata();

    public ExoPlayerImpl(Context context, Consumer<Object> audioSessionIdCallback) {
        this.context = context;
        this.audioSessionIdCallback = audioSessionIdCallback;
    }

    public Object currentTimeline() {
        return timeline;
    }

    public void setVideoOutput(Object videoOutput) {
        this.videoOutput = videoOutput;
    }
}
