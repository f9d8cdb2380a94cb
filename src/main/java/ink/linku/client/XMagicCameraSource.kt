package ink.linku.client

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.opengl.EGL14
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.view.Surface

import androidx.core.content.ContextCompat

import app.tasks.TaskRunner
import camera.DispatchTask
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.tencent.xmagic.XmagicApi

import ink.linku.client.gl.EglCore
import ink.linku.client.gl.GlUtil
import ink.linku.client.gl.PreviewRenderer
import ink.linku.client.gl.tencent.TextureFormat
import ink.linku.client.gl.tencent.TextureTransform

import io.agora.rtc.ng.react.AgoraRtcNgModule

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONArray
import org.json.JSONObject

/**
 * XMagic Camera Source - Texture-based video pipeline via Iris API
 *
 * Architecture:
 *   Camera2 → OES SurfaceTexture → TextureTransform (OES→2D)
 *                                     ↓
 *   XMagic.process(texId) → 美颜 → 2D (processTextureId)
 *                  ↓
 *          本地预览: processTextureId → PreviewRenderer → preview surface
 *          远端推流: processTextureId → pushVideoFrame(TEXTURE_2D) → Agora SDK → RTC
 *
 * Push goes through pushVideoFrame with the EGL14 context (not IVideoFrameObserver).
 */
@ReactModule(name = XMagicCameraSource.NAME)
class XMagicCameraSource(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), LifecycleEventListener {

    companion object {
        const val NAME = "XMagicCameraSource"
        private const val TAG = NAME

        // Static instance for cross-module access
        @Volatile
        var instance: XMagicCameraSource? = null
            private set

        /** onHostResume's camera reopen, on the GL thread. */
        @JvmStatic
        fun reopenCameraOnResume(source: XMagicCameraSource): Unit = with(source) {
            try {
                captureSession?.close()
                captureSession = null
                cameraDevice?.close()
                cameraDevice = null

                // Fetched again because destroyXMagicOnGLThread may have nulled it while the app
                // was in the background.
                xmagicApi = XMagicNativeModule.getXMagicApi()
                surfaceTexture?.setDefaultBufferSize(cameraWidth, cameraHeight)

                setupCamera()
                Log.d(TAG, "onHostResume: camera reopened successfully")
            } catch (e: Exception) {
                Log.e(TAG, "onHostResume: camera reopen failed", e)
            }
        }

        /** startCapture's pipeline start, on the GL thread. */
        @JvmStatic
        fun startCaptureOnGlThread(source: XMagicCameraSource, promise: Promise): Unit = with(source) {
            try {
                if (isCapturing.get()) {
                    reactContext.runOnUiQueueThread(PromiseTask(0, promise))
                    return@with
                }
                initializeGL()
                setupCamera()
                // isCapturing is set here rather than in onOpened. The camera callbacks are
                // delivered through this same handler, so they run only after this task
                // returns and already see it true.
                isCapturing.set(true)
                frameCount.set(0)
                Log.d(TAG, "Texture pipeline started successfully")
                reactContext.runOnUiQueueThread(PromiseTask(0, promise))
            } catch (e: Exception) {
                Log.e(TAG, "Initialization error", e)
                reactContext.runOnUiQueueThread(ExceptionTask(promise, e, 0))
            }
        }

        @JvmStatic
        fun resolveStartCapture(promise: Promise) {
            promise.resolve(true)
        }

        @JvmStatic
        fun rejectStartCapture(promise: Promise, e: Exception) {
            promise.reject("INIT_ERROR", e.message)
        }

        /** stopCapture's teardown, on the GL thread. */
        @JvmStatic
        fun stopCaptureOnGlThread(source: XMagicCameraSource, promise: Promise): Unit = with(source) {
            // Order matters. The camera is closed before the SurfaceTexture it writes into is
            // released. GL objects are deleted while the context still exists, before
            // eglCore.release.
            try {
                // Stop capture session
                captureSession?.close()
                captureSession = null
                cameraDevice?.close()
                cameraDevice = null

                captureSurface?.release()
                captureSurface = null

                // Release GL resources
                surfaceTexture?.release()
                surfaceTexture = null

                textureTransform?.release()
                textureTransform = null

                GlUtil.deleteTexture(oesTexId)
                oesTexId = 0

                previewRenderer?.release()
                previewRenderer = null

                // Destroy preview window surface
                val display = eglCore?.getDisplay()
                if (display != null && previewWindowSurface != null) {
                    try {
                        EGL14.eglDestroySurface(display, previewWindowSurface!!)
                    } catch (e: Exception) {
                    }
                }
                previewWindowSurface = null

                eglCore?.release(eglSurface)
                eglCore = null
                eglSurface = null

                // Quit GL thread
                glThread?.quitSafely()
                // After quitSafely, tasks already queued still run. onFrame and the preview
                // handlers return early on the nulled eglCore and surfaceTexture.
                glThread = null
                glHandler = null

                Log.d(TAG, "Capture stopped and resources released")
            } catch (e: Exception) {
                Log.e(TAG, "stopCapture cleanup error", e)
            }

            // The promise resolves true even if cleanup threw.
            reactContext.runOnUiQueueThread(PromiseTask(4, promise))
        }

        @JvmStatic
        fun resolveStopCapture(promise: Promise) {
            promise.resolve(true)
        }

        /** switchCamera's reopen, on the GL thread. */
        @JvmStatic
        fun switchCameraOnGlThread(source: XMagicCameraSource, promise: Promise): Unit = with(source) {
            try {
                // The old device and session are closed but stay in their fields until onOpened
                // and onConfigured for the new camera replace them.
                captureSession?.close()
                cameraDevice?.close()

                setupCamera()

                reactContext.runOnUiQueueThread(PromiseTask(5, promise))
            } catch (e: Exception) {
                Log.e(TAG, "switchCamera error", e)
                reactContext.runOnUiQueueThread(ExceptionTask(promise, e, 1))
            }
        }

        @JvmStatic
        fun resolveSwitchCamera(promise: Promise) {
            promise.resolve(true)
        }

        @JvmStatic
        fun rejectSwitchCameraError(promise: Promise, e: Exception) {
            promise.reject("ERROR", e.message)
        }

        /** refreshPreview's window-surface rebuild, on the GL thread. */
        @JvmStatic
        fun refreshPreviewOnGlThread(source: XMagicCameraSource, surface: Surface, promise: Promise): Unit = with(source) {
            try {
                if (eglCore == null || !eglCore!!.isInitialized()) {
                    reactContext.runOnUiQueueThread(PromiseTask(1, promise))
                    return@with
                }
                createPreviewWindowSurface(surface)
                Log.d(TAG, "refreshPreview: surface recreated ${previewWidth}x${previewHeight}")
                reactContext.runOnUiQueueThread(PromiseTask(2, promise))
            } catch (e: Exception) {
                Log.e(TAG, "refreshPreview error", e)
                reactContext.runOnUiQueueThread(PromiseTask(3, promise))
            }
        }

        @JvmStatic
        fun resolveRefreshNotReady(promise: Promise) {
            promise.resolve(false)
        }

        @JvmStatic
        fun resolveRefreshSuccess(promise: Promise) {
            promise.resolve(true)
        }

        @JvmStatic
        fun resolveRefreshFailed(promise: Promise) {
            promise.resolve(false)
        }

        /** destroyXMagicOnGLThread's teardown, on the GL thread. */
        @JvmStatic
        fun destroyXMagicOnGlThreadNow(source: XMagicCameraSource?, callback: (() -> Unit)?): Unit = with(source!!) {
            try {
                xmagicApi?.onDestroy()
                xmagicApi = null
                Log.d(TAG, "XMagic destroyed on GL thread successfully")
                callback?.invoke()
            } catch (e: Exception) {
                Log.e(TAG, "destroyXMagicOnGLThread error", e)
                callback?.invoke()
            }
        }

        /** setPreviewSurface's window-surface creation, on the GL thread. */
        @JvmStatic
        fun setPreviewSurfaceOnGlThread(source: XMagicCameraSource?, surface: Surface?): Unit = with(source!!) {
            try {
                val core = eglCore
                if (core == null || !core.isInitialized()) {
                    Log.w(TAG, "EGL not initialized yet, storing surface for later")
                    // Stored only; initializeGL creates the window surface once EGL exists.
                    previewSurface = surface
                    return@with
                }
                createPreviewWindowSurface(surface!!)
            } catch (e: Exception) {
                Log.e(TAG, "setPreviewSurface error", e)
            }
        }

        /** onPreviewSurfaceDestroyed's EGL cleanup, on the GL thread. */
        @JvmStatic
        fun releasePreviewOnGlThread(source: XMagicCameraSource): Unit = with(source) {
            // The renderer is dropped together with the window surface, and the next
            // createPreviewWindowSurface builds a fresh one.
            val display = eglCore?.getDisplay()
            if (display != null && previewWindowSurface != null) {
                try {
                    EGL14.eglDestroySurface(display, previewWindowSurface!!)
                } catch (e: Exception) {
                    Log.w(TAG, "Error destroying preview surface: ${e.message}")
                }
            }
            previewWindowSurface = null
            previewRenderer?.release()
            previewRenderer = null
        }

        /** One camera frame through the pipeline, on the GL thread. */
        @JvmStatic
        fun runOnFrame(source: XMagicCameraSource) = source.onFrame()
    }

    // GL Thread
    private var glThread: HandlerThread? = null
    private var glHandler: Handler? = null

    // Camera2
    private var cameraManager: CameraManager? = null
    private var cameraDevice: CameraDevice? = null
    private var captureSession: CameraCaptureSession? = null
    private var captureSurface: Surface? = null
    /**
     * Starts on the front camera ("1").
     */
    private var currentCameraId = "1"

    // EGL / GL
    private var eglCore: EglCore? = null
    private var eglSurface: EGLSurface? = null
    private var previewWindowSurface: EGLSurface? = null

    // OES SurfaceTexture (Camera output)
    private var oesTexId = 0
    private var surfaceTexture: SurfaceTexture? = null
    private val texMatrix = FloatArray(16)

    // Preview renderer (renders processed texture to the preview window surface)
    private var previewRenderer: PreviewRenderer? = null

    // XMagic API
    private var xmagicApi: XmagicApi? = null
    private var textureTransform: TextureTransform? = null

    // State
    private val isCapturing = AtomicBoolean(false)
    private val isPushEnabled = AtomicBoolean(false)
    /**
     * Set by camera disconnect or error while capturing. Cleared by startCapture, stopCapture and
     * onHostResume.
     */
    private val needsCameraReopen = AtomicBoolean(false)
    private val frameCount = AtomicInteger(0)

    // Preview surface (from React Native)
    // Volatile: written on main thread, read on GL thread
    @Volatile private var previewSurface: Surface? = null
    private var previewWidth = 0
    private var previewHeight = 0
    private var previewMirror = true // FRONT camera -> mirror by default

    // Re-usable GLSurfaceView renderer (for BeautyPreviewView)
    @Volatile private var glSurfaceViewRenderer: PreviewRenderer? = null

    // Frame params
    private var isFrontCamera = true
    private var cameraWidth = 1280
    private var cameraHeight = 720
    /**
     * Defaults before any camera opens. setupCamera overwrites them with the swapped camera size.
     */
    private var frameWidth = 720   // portrait output width
    private var frameHeight = 1280 // portrait output height

    // Last processed texture ID (XMagic output, used for re-render on SurfaceCreated/Changed)
    @Volatile private var lastProcessedTextureId = 0

    // Agora video track ID
    private var videoTrackId = 0

    /**
     * The last module constructed becomes the shared instance.
     */
    init {
        instance = this
        reactContext.addLifecycleEventListener(this)
    }

    override fun getName(): String = NAME

    // ─── Lifecycle ───

    override fun onHostResume() {
        if (!isCapturing.get()) return
        // Does nothing unless capture is running and the camera was lost (device gone or flagged
        // by onDisconnected/onError).
        if (cameraDevice != null && !needsCameraReopen.get()) return

        Log.w(TAG, "onHostResume: camera lost during sleep — reopening (cameraDevice=${cameraDevice != null}, needsReopen=${needsCameraReopen.get()})")
        // The flag is cleared before posting, so a second resume before the reopen runs does not
        // queue another one.
        needsCameraReopen.set(false)

        val handler = glHandler ?: return
        handler.post(CameraTask(this, 1))
    }

    override fun onHostPause() {}

    override fun onHostDestroy() {
        reactContext.removeLifecycleEventListener(this)
    }

    // ─── React Native Methods ───

    @ReactMethod
    fun startCapture(promise: Promise) {
        Log.d(TAG, "startCapture called (texture pipeline)")
        // Cancel any pending camera reopen
        needsCameraReopen.set(false)

        // isCapturing becomes true only once the GL thread has finished initializeGL and
        // setupCamera, not when this method returns.
        if (isCapturing.get()) {
            Log.d(TAG, "Already capturing")
            promise.resolve(true)
            return
        }

        try {
            // Get XMagic API
            xmagicApi = XMagicNativeModule.getXMagicApi()
            Log.d(TAG, "XMagic API available: ${xmagicApi != null}")

            // Check camera permission before accessing camera
            val hasCameraPermission = ContextCompat.checkSelfPermission(reactContext, android.Manifest.permission.CAMERA)
            // Checked before the GL thread is created, so a denied call leaves no thread behind.
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, "Camera permission not granted")
                promise.reject("PERMISSION_DENIED", "Camera permission not granted")
                return
            }

            // Start GL thread
            // A start made while an earlier one is still initializing queues behind it on the
            // same thread, and finds the pipeline running there.
            if (glThread == null) {
                glThread = HandlerThread("XMagicGLThread").also { it.start() }
                // This single thread owns the EGL context, all camera callbacks and every frame.
                // EGL calls must not be made from any other thread.
                glHandler = Handler(glThread!!.looper)
            }

            // Initialize everything on GL thread
            glHandler?.post(CameraPromiseTask(this, promise, 0))
        } catch (e: Exception) {
            Log.e(TAG, "startCapture error", e)
            promise.reject("ERROR", e.message)
        }
    }

    @ReactMethod
    fun stopCapture(promise: Promise) {
        Log.d(TAG, "stopCapture called")
        // Cancel any pending camera reopen
        needsCameraReopen.set(false)

        if (!isCapturing.get()) {
            promise.resolve(true)
            return
        }

        try {
            // Cleared before teardown is posted so the frame listener stops queueing onFrame.
            // Frames queued earlier run first and still find their resources in place.
            isCapturing.set(false)

            glHandler?.post(CameraPromiseTask(this, promise, 1))
        } catch (e: Exception) {
            Log.e(TAG, "stopCapture error", e)
            promise.reject("ERROR", e.message)
        }
    }

    @ReactMethod
    fun switchCamera(promise: Promise) {
        Log.d(TAG, "switchCamera called")
        // Throughout this class, "1" is treated as the front camera and "0" as the back. The id
        // flips before the reopen is posted.
        currentCameraId = if (currentCameraId == "1") "0" else "1"

        glHandler?.post(CameraPromiseTask(this, promise, 2))
    }

    @ReactMethod
    fun refreshPreview(promise: Promise) {
        Log.d(TAG, "refreshPreview called")
        // Re-create the window surface from the stored preview surface.
        val surface = previewSurface
        // refreshPreview resolves false rather than rejecting whenever the surface, handler or EGL
        // is not ready.
        if (surface == null || !surface.isValid) {
            Log.w(TAG, "refreshPreview: no valid preview surface")
            promise.resolve(false)
            return
        }
        val handler = glHandler
        if (handler == null) {
            Log.w(TAG, "refreshPreview: GL handler not ready")
            promise.resolve(false)
            return
        }
        handler.post(DispatchTask(this, surface, promise, 24))
    }

    @ReactMethod
    fun setVideoTrackId(trackId: Int, promise: Promise) {
        Log.d(TAG, "setVideoTrackId: $trackId")
        videoTrackId = trackId
        promise.resolve(true)
    }

    @ReactMethod
    fun getStatus(promise: Promise) {
        val status: WritableMap = Arguments.createMap()
        status.putBoolean("isCapturing", isCapturing.get())
        status.putInt("frameCount", frameCount.get())
        status.putString("position", if (currentCameraId == "1") "front" else "back")
        status.putBoolean("hasXMagic", xmagicApi != null)
        status.putBoolean("hasIrisApi", getIrisApiEngine() != null)
        promise.resolve(status)
    }

    @ReactMethod
    fun enablePush(enabled: Boolean, promise: Promise) {
        Log.d(TAG, "enablePush: $enabled")
        // setExternalVideoSource is called again only on an off-to-on change. A failure there is
        // logged, and push is still enabled and the promise still resolves true.
        if (enabled && !isPushEnabled.get()) {
            // Re-set External Video Source via iris API
            try {
                val irisApi = getIrisApiEngine()
                if (irisApi != null) {
                    val extSrcJson = JSONObject().apply {
                        put("enabled", true)
                        put("useTexture", true)
                        put("sourceType", 0)
                        put("encodedVideoOption", JSONObject().apply {
                            put("codecType", 1)
                            put("targetBitrate", 0)
                        })
                    }.toString()
                    val result = callIrisApiViaReflection(irisApi, "MediaEngine_setExternalVideoSource_fff99b6", extSrcJson, null)
                    Log.d(TAG, "enablePush: re-set ExternalVideoSource via iris, result=$result")
                }
            } catch (e: Exception) {
                Log.w(TAG, "enablePush: setExternalVideoSource error: ${e.message}")
            }
        }
        isPushEnabled.set(enabled)
        promise.resolve(true)
    }

    // ─── XMagic teardown ───

    /**
     * Destroys the XMagic instance on the GL thread, then invokes [callback].
     * If the GL thread is not running, the callback is invoked immediately.
     */
    fun destroyXMagicOnGLThread(callback: (() -> Unit)? = null) {
        Log.d(TAG, "destroyXMagicOnGLThread called")
        val handler = glHandler
        if (handler != null) {
            // Runs on the GL thread because XMagic.process runs there. After onDestroy, xmagicApi
            // is null and onFrame passes the 2D texture through unchanged. The callback runs even
            // if onDestroy throws.
            handler.post(TaskRunner(17, this, callback))
        } else {
            Log.w(TAG, "GL handler not available for XMagic destroy")
            callback?.invoke()
        }
    }

    // ─── GL Surface Lifecycle (called from BeautyPreviewView) ───

    /**
     * Called from BeautyPreviewView when its GLSurfaceView is created.
     */
    fun onGLSurfaceCreated(view: ink.linku.client.BeautyPreviewView) {
        Log.d(TAG, "onGLSurfaceCreated")
        val renderer = PreviewRenderer()
        renderer.init()
        renderer.setMirror(previewMirror)
        glSurfaceViewRenderer = renderer
    }

    /**
     * Called from BeautyPreviewView.onSurfaceChanged.
     */
    fun onGLSurfaceChanged(width: Int, height: Int) {
        Log.d(TAG, "onGLSurfaceChanged: ${width}x${height}")
        glSurfaceViewRenderer?.setViewportSize(width, height)
    }

    /**
     * Draws the last processed texture with the GLSurfaceView renderer.
     */
    fun renderCurrentFrame(viewWidth: Int, viewHeight: Int) {
        // A value of 0 means no frame has been processed yet, so nothing is drawn.
        val texId = lastProcessedTextureId
        if (texId > 0 && frameWidth > 0 && frameHeight > 0) {
            glSurfaceViewRenderer?.render(texId, frameWidth, frameHeight)
        }
    }

    // ─── Preview Surface management ───

    fun setPreviewMirror(mirror: Boolean) {
        Log.d(TAG, "setPreviewMirror: $mirror")
        // Stored for renderers created later, and applied to the existing renderer on the GL
        // thread.
        previewMirror = mirror
        glHandler?.post {
            previewRenderer?.setMirror(mirror)
        }
    }

    fun setPreviewSurface(surface: Surface, mirror: Boolean) {
        Log.d(TAG, "setPreviewSurface called, mirror=$mirror")
        previewMirror = mirror
        glHandler?.post(TaskRunner(16, this, surface))
    }

    /**
     * Called when the preview surface is created or changed.
     */
    fun onPreviewSurfaceChanged(surface: Surface, width: Int, height: Int) {
        Log.d(TAG, "onPreviewSurfaceChanged: ${width}x${height}")
        // Compared by identity before previewSurface is overwritten, so the GL task can tell a
        // resize from a new Surface.
        val isSameSurface = previewSurface === surface
        // Stored before the GL checks so that initializeGL or refreshPreview can create the window
        // surface later if GL is not ready yet.
        previewSurface = surface
        previewWidth = width
        previewHeight = height

        // Must be posted to GL handler — surface may arrive before GL thread starts
        val handler = glHandler
        if (handler == null) {
            Log.d(TAG, "GL handler not ready yet, surface stored for later")
            return
        }

        handler.post {
            try {
                if (eglCore == null || !eglCore!!.isInitialized()) {
                    Log.w(TAG, "EGL not initialized yet, will create window surface after init")
                    return@post
                }
                // If surface is the same object and we already have a window surface,
                // just update viewport.
                if (isSameSurface && previewWindowSurface != null) {
                    previewRenderer?.setViewportSize(width, height)
                    return@post
                }
                // Surface changed — recreate the EGL window surface.
                Log.d(TAG, "Surface object changed or window surface null — recreating EGL surface")
                createPreviewWindowSurface(surface)
            } catch (e: Exception) {
                Log.e(TAG, "onPreviewSurfaceChanged error", e)
            }
        }
    }

    /**
     * Called on the main thread when a preview surface is destroyed.
     * ONLY clears what belongs to this surface — if a newer surface is already
     * active, leaves everything alone (it's the stale destroy from the old surface).
     */
    fun onPreviewSurfaceDestroyed(destroyedSurface: Surface?) {
        // If previewSurface is already a DIFFERENT surface than the one being destroyed,
        // this is a stale destroy call from the old surface — ignore it.
        if (previewSurface != null && previewSurface !== destroyedSurface) {
            Log.d(TAG, "onPreviewSurfaceDestroyed: ignoring — a newer surface is already active")
            return
        }

        Log.d(TAG, "onPreviewSurfaceDestroyed (clearing previewSurface on main thread)")
        // Synchronously clear reference on main thread
        previewSurface = null

        // Queue the GL cleanup (EGL surface resources) for the GL thread
        glHandler?.post(CameraTask(this, 0))
    }

    // ─── Camera Setup (Camera2 → OES SurfaceTexture) ───

    private fun setupCamera() {
        Log.d(TAG, "Setting up Camera2: $currentCameraId")
        cameraManager = reactContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val manager = cameraManager ?: throw RuntimeException("Camera manager not available")

        isFrontCamera = currentCameraId == "1"
        Log.d(TAG, "Camera: ${if (isFrontCamera) "FRONT" else "BACK"}")

        // Get best 16:9 resolution (landscape native size)
        val bestSize = findBest16x9Resolution(manager, currentCameraId)
        cameraWidth = bestSize.width  // e.g., 1280
        cameraHeight = bestSize.height // e.g., 720

        // Output is portrait: e.g., 720x1280
        frameWidth = cameraHeight   // 720 (portrait)
        // Width and height swap because onFrame rotates the image by 90 or 270. A 1280x720 camera
        // size gives a 720x1280 frame.
        frameHeight = cameraWidth   // 1280 (portrait)
        Log.d(TAG, "Camera native: ${cameraWidth}x${cameraHeight}, Output portrait: ${frameWidth}x${frameHeight}")

        // Set SurfaceTexture buffer size to camera native (landscape)
        // so that updateTexImage gives us a landscape OES texture
        surfaceTexture?.setDefaultBufferSize(cameraWidth, cameraHeight)

        // Front camera: disable local mirror for now
        previewMirror = false

        // All camera callbacks run on glHandler, the same thread that reads and writes
        // cameraDevice and captureSession.
        manager.openCamera(currentCameraId, object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                Log.d(TAG, "Camera opened: ${camera.id}")
                cameraDevice = camera
                createCaptureSession(camera)
            }

            // The pipeline, EGL and SurfaceTexture are kept. Only the device is dropped, and
            // onHostResume reopens it when the flag is set.
            override fun onDisconnected(camera: CameraDevice) {
                Log.w(TAG, "Camera disconnected (sleep/eviction) — will reopen on resume")
                camera.close()
                cameraDevice = null
                captureSession = null
                // Don't kill the pipeline — just mark for reopen
                if (isCapturing.get()) {
                    needsCameraReopen.set(true)
                }
            }

            override fun onError(camera: CameraDevice, error: Int) {
                Log.e(TAG, "Camera error: $error — will reopen on resume")
                camera.close()
                cameraDevice = null
                captureSession = null
                if (isCapturing.get()) {
                    needsCameraReopen.set(true)
                }
            }
        }, glHandler)
    }

    private fun createCaptureSession(camera: CameraDevice) {
        // No session is created if the SurfaceTexture has already been released.
        val st = surfaceTexture ?: return
        // This one Surface is both the session output and the request target. Both must be the
        // same Surface or the request is rejected. The previous session's Surface is released.
        captureSurface?.release()
        val surface = Surface(st).also { captureSurface = it }

        try {
            @Suppress("DEPRECATION")
            camera.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    Log.d(TAG, "Capture session configured")
                    captureSession = session
                    try {
                        val requestBuilder = camera.createCaptureRequest(
                            CameraDevice.TEMPLATE_PREVIEW
                        ).apply {
                            addTarget(surface)
                            set(CaptureRequest.CONTROL_AF_MODE,
                                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO)

                            // Use the full sensor active array as the crop region
                            cameraManager?.getCameraCharacteristics(currentCameraId)?.let { chars ->
                                val activeArraySize = chars.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
                                if (activeArraySize != null) {
                                    set(CaptureRequest.SCALER_CROP_REGION, activeArraySize)
                                    Log.d(TAG, "Set full sensor crop region: $activeArraySize")
                                }
                            }
                        }
                        // Repeats the preview request until the session is closed. No per-capture
                        // callback is needed.
                        session.setRepeatingRequest(requestBuilder.build(), null, glHandler)
                        Log.d(TAG, "Capture started")

                        // Now that session is active, start receiving frames
                        st.setOnFrameAvailableListener({
                            // Frames arrive on glHandler, but onFrame is posted rather than
                            // called, so each frame runs as its own GL-thread task. Once
                            // isCapturing is false, no new frames are queued.
                            if (isCapturing.get()) {
                                glHandler?.post(CameraTask(this@XMagicCameraSource, 2))
                            }
                        }, glHandler)
                    } catch (e: Exception) {
                        Log.e(TAG, "Start capture error", e)
                    }
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {
                    Log.e(TAG, "Capture session configuration failed")
                }
            }, glHandler)
        } catch (e: Exception) {
            Log.e(TAG, "createCaptureSession error", e)
        }
    }

    /**
     * Find best 16:9 resolution
     */
    private fun findBest16x9Resolution(cameraManager: CameraManager, cameraId: String): Size {
        val characteristics = cameraManager.getCameraCharacteristics(cameraId)
        val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        val sizes = map?.getOutputSizes(SurfaceTexture::class.java) ?: emptyArray<Size>()

        Log.d(TAG, "Available camera sizes for $cameraId:")
        for (size in sizes) {
            Log.d(TAG, "  ${size.width}x${size.height} (ratio: ${size.width.toFloat() / size.height})")
        }

        // 1280/720 = 1.778 and 1920/1088 = 1.765 fall within 0.05 of 16/9, while 1440/1080 = 1.333
        // does not.
        val tolerance = 0.05f
        val target16x9 = 16f / 9f // ~1.7778

        // Candidates are sorted largest area first, so the firstOrNull fallbacks below take the
        // biggest match. With 3840x2160 and 1920x1080 but no 1280x720, 1920x1080 is chosen. With
        // no sizes at all, 1280x720 is used.
        val best16x9 = sizes.filter { size ->
            val actualRatio = size.width.toFloat() / size.height
            Math.abs(actualRatio - target16x9) < tolerance
        }.sortedByDescending { it.width * it.height }

        // Prefer 1280x720, otherwise the largest 16:9 resolution no wider than 1920
        val selected = best16x9.firstOrNull { it.width == 1280 && it.height == 720 }
            ?: best16x9.firstOrNull { it.width <= 1920 }
            ?: best16x9.firstOrNull()
            ?: Size(1280, 720)
        Log.d(TAG, "Selected camera resolution: ${selected.width}x${selected.height}")
        return selected
    }

    // ─── EGL Initialization ───

    private fun initializeGL() {
        Log.d(TAG, "Initializing GL resources")

        // 1. Create EGL context
        eglCore = EglCore().also { it.init(null) }

        // 2. Create pbuffer for initial context
        eglSurface = eglCore!!.createPbufferSurface(1, 1)
        // The 1x1 pbuffer is never displayed. It only gives the context a current surface for
        // offscreen work, and it must be current before the OES texture is created.
        eglCore?.makeCurrent(eglSurface!!)

        // 3. Create OES texture for Camera2 output
        oesTexId = GlUtil.createOesTexture()
        Log.d(TAG, "Created OES texture: $oesTexId")

        // 4. Create SurfaceTexture
        surfaceTexture = SurfaceTexture(oesTexId).apply {
            // Uses the default 1280x720 here. setupCamera resets it to the size it selects.
            setDefaultBufferSize(cameraWidth, cameraHeight)
        }

        // 5. Create TextureTransform for OES→2D conversion
        textureTransform = TextureTransform()

        // 6. If preview surface is already available (set before GL was ready),
        //    create the window surface now
        val storedSurface = previewSurface
        if (storedSurface != null && storedSurface.isValid) {
            Log.d(TAG, "Found stored preview surface, creating window surface now")
            createPreviewWindowSurface(storedSurface)
        } else {
            Log.d(TAG, "No stored preview surface (surface=$storedSurface, valid=${storedSurface?.isValid})")
        }

        Log.d(TAG, "GL initialization complete: ${frameWidth}x${frameHeight}")
    }

    private fun createPreviewWindowSurface(surface: Surface) {
        val core = eglCore ?: return
        val display = core.getDisplay()
        val config = core.getConfig()
        if (config == null) {
            Log.e(TAG, "createPreviewWindowSurface: EGL config is null")
            return
        }

        // Destroy old surface
        if (previewWindowSurface != null) {
            // An Android window can hold only one EGL window surface at a time, so the old one is
            // destroyed before the new one is created on the same Surface.
            EGL14.eglDestroySurface(display, previewWindowSurface!!)
        }

        try {
            val attribs = intArrayOf(EGL14.EGL_NONE)
            val windowSurface = EGL14.eglCreateWindowSurface(
                display, config, surface, attribs, 0
            )
            if (windowSurface == null ||
                windowSurface == EGL14.EGL_NO_SURFACE) {
                Log.e(TAG, "Failed to create window surface")
                return
            }

            previewWindowSurface = windowSurface
            // previewSurface is updated only after the window surface has been created
            // successfully.
            previewSurface = surface

            // CRITICAL: Must makeCurrent on the new window surface before
            // we can create/use PreviewRenderer (GL calls need a current context)
            core.makeCurrent(windowSurface)

            // Lazily create a single reusable renderer for the GL thread path
            if (previewRenderer == null) {
                previewRenderer = PreviewRenderer().also {
                    it.init()
                    it.setMirror(previewMirror)
                }
            }

            // Get surface dimensions
            val width = IntArray(1)
            val height = IntArray(1)
            // The actual EGL surface size is queried rather than trusting the width and height
            // passed to onPreviewSurfaceChanged.
            EGL14.eglQuerySurface(display, windowSurface, EGL14.EGL_WIDTH, width, 0)
            EGL14.eglQuerySurface(display, windowSurface, EGL14.EGL_HEIGHT, height, 0)
            previewWidth = width[0]
            previewHeight = height[0]

            // Force viewport update on renderer
            previewRenderer?.setViewportSize(previewWidth, previewHeight)

            // Immediately flush a stale buffer on the new window surface so its
            // buffer queue is in a clean state from the GPU's perspective
            if (lastProcessedTextureId > 0 && frameWidth > 0 && frameHeight > 0) {
                previewRenderer?.render(lastProcessedTextureId, frameWidth, frameHeight)
            } else {
                GLES20.glClearColor(0f, 0f, 0f, 0f)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            }
            EGL14.eglSwapBuffers(display, windowSurface)

            Log.d(TAG, "Preview window surface created: ${previewWidth}x${previewHeight} (stale buffer flushed)")

            // Restore main surface context
            val mainSurface = eglSurface
            if (mainSurface != null) {
                core.makeCurrent(mainSurface)
            }
        } catch (e: Exception) {
            Log.e(TAG, "createPreviewWindowSurface error", e)
        }
    }

    // ─── Frame Processing (texture pipeline) ───

    private fun onFrame() {
        val st = surfaceTexture ?: return
        val core = eglCore ?: return
        val pbufferSurface = eglSurface ?: return
        val transform = textureTransform ?: return

        // The pbuffer is made current before updateTexImage because the SurfaceTexture is bound to
        // the context that was current when oesTexId was created. updateTexImage latches the
        // newest camera image and replaces whatever the texture held before.
        try {
            // 1. Make our context current on the pbuffer
            core.makeCurrent(pbufferSurface)

            // 2. Update texture from camera — OES texture with transform matrix
            st.updateTexImage()
            st.getTransformMatrix(texMatrix)

            // 3. Convert OES→2D with iris TextureTransform
            // Front camera: rotate 270° + flipH
            // Back camera: rotate 90° (no flip)
            val rotation = if (isFrontCamera) 270 else 90
            val transformConfig = TextureTransform.Transition()
                .flip(isFrontCamera, false)
                .rotate(rotation)

            val processTextureId = transform.transferTextureToTexture(
                oesTexId,
                TextureFormat.Texture_OES,
                TextureFormat.Texture_2D,
                cameraWidth,
                cameraHeight,
                transformConfig
            )

            // 4. XMagic 美颜处理
            var outputTextureId = processTextureId
            if (xmagicApi != null) {
                try {
                    // XMagic receives the portrait size, because the input texture has already
                    // been rotated. On an exception, outputTextureId keeps the un-beautified 2D
                    // texture, so preview and push continue.
                    outputTextureId = xmagicApi!!.process(processTextureId, frameWidth, frameHeight)
                    if (frameCount.get() % 300 == 0) {
                        Log.d(TAG, "XMagic.process($processTextureId) -> $outputTextureId")
                    }
                } catch (e: Exception) {
                    if (frameCount.get() % 100 == 0) {
                        Log.w(TAG, "XMagic.process error: ${e.message}")
                    }
                }
            }

            // 5. 输出处理后纹理 ID
            val texId = outputTextureId
            // A volatile write, so renderCurrentFrame and createPreviewWindowSurface always see
            // the latest output.
            lastProcessedTextureId = texId
            // Incremented after the process logging, so the every-300 log fires on frames 0, 300,
            // 600 and so on.
            val frameNum = frameCount.incrementAndGet()

            // 6. 本地预览渲染
            renderToPreviewSurface(texId)

            // 7. 推流 (如果启用)
            if (isPushEnabled.get()) {
                // Flushes the GL commands that produced texId before another consumer reads the
                // texture.
                GLES20.glFlush()
                pushTextureToAgora(texId, frameNum)
            }
        } catch (e: Exception) {
            if (frameCount.get() % 100 == 0) {
                Log.e(TAG, "onFrame error", e)
            }
        }
    }

    /**
     * Push processed texture to Agora SDK via iris API pushVideoFrame
     */
    private fun pushTextureToAgora(textureId: Int, frameNum: Int) {
        val irisApi = getIrisApiEngine()
        if (irisApi == null) {
            if (frameNum % 100 == 0) Log.w(TAG, "IrisApiEngine not available")
            return
        }

        // Native handle of the EGL14 context for the iris API
        val eglContext14Handle: Long = eglCore?.getContextHandle() ?: 0L

        // Monotonic milliseconds: 5_000_000_000 ns gives 5000.
        val timestamp = System.nanoTime() / 1_000_000

        try {
            // Build push params JSON matching Iris API format
            val matrixArr = JSONArray().apply {
                // An identity matrix, so no extra texture-coordinate transform is passed with the
                // frame.
                put(1.0); put(0.0); put(0.0); put(0.0) // col 0
                put(0.0); put(1.0); put(0.0); put(0.0) // col 1
                put(0.0); put(0.0); put(1.0); put(0.0) // col 2
                put(0.0); put(0.0); put(0.0); put(1.0) // col 3
            }
            val frameJson = JSONObject().apply {
                put("type", 3)
                put("format", 10)
                put("textureId", textureId)
                // Stride is in pixels and equals the portrait width, e.g. 720 with a height of
                // 1280.
                put("stride", frameWidth)
                put("height", frameHeight)
                // 0 when eglCore has already been released.
                put("eglContext14", eglContext14Handle)
                put("eglType", 1)
                put("matrix", matrixArr)
                put("cropLeft", 0)
                put("cropTop", 0)
                put("cropRight", 0)
                put("cropBottom", 0)
                put("rotation", 180)
                put("timestamp", timestamp)
            }

            val paramsJson = JSONObject().apply {
                put("frame", frameJson)
                put("videoTrackId", videoTrackId)
            }

            val result = callIrisApiViaReflection(
                irisApi,
                "MediaEngine_pushVideoFrame_4e544e2",
                paramsJson.toString(),
                null
            )

            if (frameNum % 100 == 0) {
                Log.d(TAG, "pushTexture: texId=$textureId, egl=$eglContext14Handle, result=$result")
            }
        } catch (e: Exception) {
            if (frameNum % 100 == 0) {
                Log.e(TAG, "pushTextureToAgora error", e)
            }
        }
    }

    /**
     * Render processed frame to local preview surface.
     * Called from onFrame() on the GL thread.
     */
    private fun renderToPreviewSurface(textureId: Int) {
        val core = eglCore
        if (core == null) {
            if (frameCount.get() % 100 == 0) Log.w(TAG, "renderToPreviewSurface: eglCore is null")
            return
        }
        val display = core.getDisplay()
        if (previewWindowSurface == null) {
            if (frameCount.get() % 100 == 0) Log.w(TAG, "renderToPreviewSurface: Waiting for surface from BeautyPreviewView")
        }

        // Preview Window Surface
        val surface = previewWindowSurface
        // Preview is optional. Without a window surface or renderer the frame is still pushed by
        // onFrame.
        if (surface == null) {
            if (frameCount.get() % 100 == 0) Log.w(TAG, "renderToPreviewSurface: previewWindowSurface is null")
            return
        }
        val renderer = previewRenderer
        if (renderer == null) {
            if (frameCount.get() % 100 == 0) Log.w(TAG, "renderToPreviewSurface: previewRenderer is null")
            return
        }
        try {
            // Same context, different surface, so the processed texture stays usable here.
            core.makeCurrent(surface)
            if (frameCount.get() % 100 == 0) {
                Log.d(TAG, "renderToPreviewSurface: rendering textureId=$textureId, size=${frameWidth}x${frameHeight}, viewport=${previewWidth}x${previewHeight}")
            }
            renderer.render(textureId, frameWidth, frameHeight)
            val glError = GLES20.glGetError()
            if (glError != GLES20.GL_NO_ERROR) {
                Log.e(TAG, "GL error after render: $glError (frame ${frameCount.get()})")
            }
            // A failed swap is only logged, and the pbuffer is still made current again below.
            val swapResult = EGL14.eglSwapBuffers(display, surface)
            if (!swapResult) {
                val eglError = EGL14.eglGetError()
                Log.e(TAG, "eglSwapBuffers failed: error=$eglError (frame ${frameCount.get()})")
            }
            // Restore main surface
            val mainSurface = eglSurface
            if (mainSurface != null) {
                core.makeCurrent(mainSurface)
            }
        } catch (e: Exception) {
            if (frameCount.get() % 100 == 0) {
                Log.w(TAG, "renderToPreviewSurface error: ${e.message}")
            }
        }
    }

    // ─── Iris API Helpers (reflection-based) ───

    /**
     * Get the iris API engine from the AgoraRtcNgModule instance via reflection.
     */
    private fun getIrisApiEngine(): Any? {
        // Looked up again on every call, which is every pushed frame. getField sees only public
        // fields. Returns null if the module or field is missing.
        return try {
            val agoraModule = reactContext.getNativeModule(
                AgoraRtcNgModule::class.java
            )
            if (agoraModule != null) {
                val field = AgoraRtcNgModule::class.java.getField("irisApiEngine")
                field.get(agoraModule)
            } else null
        } catch (e: Exception) {
            if (frameCount.get() % 100 == 0) {
                Log.w(TAG, "getIrisApiEngine error: ${e.message}")
            }
            null
        }
    }

    /**
     * Call callIrisApi via reflection, returning the result string.
     */
    private fun callIrisApiViaReflection(
        irisApi: Any,
        funcName: String,
        params: String,
        buffers: List<ByteArray>?
    ): String? {
        return try {
            // The call goes through reflection with the signature (String, String, List). Returns
            // null if the method is missing, the call throws, or the result is not a String.
            val method = irisApi.javaClass.getMethod(
                "callIrisApi",
                String::class.java,
                String::class.java,
                List::class.java
            )
            // A null buffers list is passed straight through to callIrisApi.
            method.invoke(irisApi, funcName, params, buffers) as? String
        } catch (e: Exception) {
            Log.w(TAG, "callIrisApiViaReflection error: ${e.message}")
            null
        }
    }
}
