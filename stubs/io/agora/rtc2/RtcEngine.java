// Stand-in for Agora's RTC engine (io.agora.rtc2.RtcEngine): holds the video frame observer registered with it; no media runs.
package io.agora.rtc2;

import io.agora.rtc2.video.IVideoFrameObserver;

public class RtcEngine {
    private static RtcEngine current;
    private IVideoFrameObserver videoFrameObserver;
    private boolean destroyed;

    /** Made by the react-native-agora module, which owns the engine. */
    public RtcEngine() {
        current = this;
    }

    /** Registers [observer] (null unregisters); 0 on success, -7 once the engine is destroyed. */
    public int registerVideoFrameObserver(IVideoFrameObserver observer) {
        if (destroyed) return -7;
        videoFrameObserver = observer;
        return 0;
    }

    public IVideoFrameObserver getVideoFrameObserver() { return videoFrameObserver; }

    public boolean isDestroyed() { return destroyed; }

    /** Destroys the engine in use. */
    public static synchronized void destroy() {
        if (current == null) return;
        current.destroyed = true;
        current.videoFrameObserver = null;
        current = null;
    }
}
