// Stand-in for Agora's raw video frame observer (io.agora.rtc2.video.IVideoFrameObserver).
package io.agora.rtc2.video;

import io.agora.base.VideoFrame;

public interface IVideoFrameObserver {
    int POSITION_POST_CAPTURER = 1;

    /** A locally captured frame; returning false drops it. */
    boolean onCaptureVideoFrame(int sourceType, VideoFrame videoFrame);

    /** The frames the observer wants (POSITION_* bits). */
    int getObservedFramePosition();
}
