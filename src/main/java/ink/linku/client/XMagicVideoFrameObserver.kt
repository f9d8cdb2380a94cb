package ink.linku.client

import android.util.Log
import com.tencent.xmagic.XmagicApi
import io.agora.base.VideoFrame
import io.agora.rtc2.video.IVideoFrameObserver

/**
 * Runs each frame the Agora engine captures through XMagic's beauty processing and hands the processed texture on.
 * Without an XmagicApi the frame passes through unchanged.
 */
class XMagicVideoFrameObserver(@Volatile private var xmagicApi: XmagicApi?) : IVideoFrameObserver {
    companion object {
        private const val TAG = "XMagicVideoFrameObserver"
    }

    fun updateXMagicApi(xmagic: XmagicApi?) {
        xmagicApi = xmagic
    }

    override fun onCaptureVideoFrame(sourceType: Int, videoFrame: VideoFrame): Boolean {
        val api = xmagicApi ?: return true
        try {
            videoFrame.replaceTexture(api.process(videoFrame.textureId, videoFrame.width, videoFrame.height))
        } catch (e: Exception) {
            Log.w(TAG, "XMagic.process error: ${e.message}")
        }
        return true
    }

    override fun getObservedFramePosition(): Int = IVideoFrameObserver.POSITION_POST_CAPTURER
}
