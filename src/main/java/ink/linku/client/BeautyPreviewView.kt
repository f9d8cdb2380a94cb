/*
 * Shows a camera preview in a TextureView and hands its Surface to XMagicCameraSource.instance.
 * The Surface is wrapped around the SurfaceTexture when the texture becomes available, or in
 * onAttachedToWindow if a texture already exists. Size changes reuse the same Surface. Destruction
 * and cleanup release the Surface and set it to null, so a later availability creates a fresh one.
 * Every call to the camera source is skipped while its instance is null.
 */
package ink.linku.client

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface
import android.view.TextureView

/**
 * 美颜预览视图
 * 使用 TextureView 实现预览功能
 */
class BeautyPreviewView(context: Context) : TextureView(context), TextureView.SurfaceTextureListener {

    companion object {
        private const val TAG = "BeautyPreviewView"
    }

    private var currentSurface: Surface? = null
    @Volatile
    private var isSurfaceReady = false
    private var isMirror = true

    init {
        surfaceTextureListener = this
        isOpaque = true
        Log.d(TAG, "BeautyPreviewView created (TextureView)")
    }

    /**
     * 清理资源
     */
    fun cleanup() {
        Log.d(TAG, "cleanup")
        // Unlike onSurfaceTextureDestroyed, cleanup does not notify the camera source; it only
        // releases the Surface and drops it.
        isSurfaceReady = false
        currentSurface?.release()
        currentSurface = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.d(TAG, "onAttachedToWindow")
        // Rebuilds the Surface when the view comes back with a texture already available and no
        // Surface held; the null check keeps an existing Surface from being wrapped a second time.
        if (isAvailable && currentSurface == null) {
            surfaceTexture?.let {
                currentSurface = Surface(it)
                XMagicCameraSource.instance?.onPreviewSurfaceChanged(currentSurface!!, width, height)
            }
        }
    }

    override fun onDetachedFromWindow() {
        Log.d(TAG, "onDetachedFromWindow")
        super.onDetachedFromWindow()
    }

    // ===== SurfaceTextureListener =====

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        Log.d(TAG, "onSurfaceTextureAvailable: ${width}x${height}")
        isSurfaceReady = true
        // 通知 XMagicCameraSource Preview Surface 已就绪
        currentSurface = Surface(surfaceTexture)
        XMagicCameraSource.instance?.onPreviewSurfaceChanged(currentSurface!!, width, height)
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        Log.d(TAG, "onSurfaceTextureSizeChanged: ${width}x${height}")
        // 尺寸变化时通知 Surface
        currentSurface?.let {
            XMagicCameraSource.instance?.onPreviewSurfaceChanged(it, width, height)
        }
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        Log.d(TAG, "onSurfaceTextureDestroyed")
        isSurfaceReady = false
        // 释放 Surface 资源
        XMagicCameraSource.instance?.onPreviewSurfaceDestroyed(currentSurface)
        currentSurface?.release()
        currentSurface = null
        return true  // 返回 true 表示已释放资源
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
        // Surface 内容更新，无需处理
    }

    // ===== 公共方法 =====

    /**
     * 设置镜像
     */
    fun setMirror(mirror: Boolean) {
        Log.d(TAG, "setMirror: $mirror")
        isMirror = mirror
        XMagicCameraSource.instance?.setPreviewMirror(mirror)
    }
}
