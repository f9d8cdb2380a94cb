/*
 * Each test starts the React context and gets XMagicCameraSource from it. It drives the module
 * through its promise methods and reads private fields by reflection to see camera, GL and preview
 * state. call settles a promise by polling and returns its error code or else its value, so
 * "PERMISSION_DENIED" and true can be compared alike. startCapture grants the camera and waits for
 * a capture session, which the later steps need. Frames are injected through SurfaceTexture's
 * static native callback and counted with getStatus.
 */
package ink.linku.client

import android.Manifest
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.view.Surface
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ThemedReactContext
import com.tencent.xmagic.XmagicApi
import io.agora.base.VideoFrame
import io.agora.rtc.ng.react.AgoraRtcNgModule
import io.agora.rtc2.RtcEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.lang.ref.WeakReference

/** The beauty camera pipeline under Robolectric: its camera (two added, as a phone has) and its EGL/GLES shadows. */
@RunWith(RobolectricTestRunner::class)
class XMagicCameraSourceTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var context: ReactApplicationContext
    private lateinit var source: XMagicCameraSource

    @Before
    fun startHost() {
        val cameras = shadowOf(app.getSystemService(CameraManager::class.java))
        // Ids "0" and "1": the tests expect the front camera to be "1" and the back camera "0".
        cameras.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        cameras.addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics())
        val manager = (app as ReactApplication).reactNativeHost.reactInstanceManager
        manager.createReactContextInBackground()
        context = manager.currentReactContext as ReactApplicationContext
        source = context.getNativeModule(XMagicCameraSource::class.java)!!
    }

    private fun await(done: () -> Boolean) {
        // Up to 500 rounds 10 ms apart, idling the main looper each time because camera and
        // promise callbacks are posted there.
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun call(method: (TestPromise) -> Unit): Any? {
        val promise = TestPromise()
        method(promise)
        await { promise.settled }
        // An error code wins over a value, so a rejected call returns its code string.
        return promise.error ?: promise.value
    }

    private fun <T> field(name: String): T = ReflectionHelpers.getField(source, name)

    private fun status(): Map<String, Any?> =
        (call { source.getStatus(it) } as com.facebook.react.bridge.ReadableMap).toHashMap()

    /** The camera hands a new image to the pipeline's SurfaceTexture. */
    private fun deliverFrame() {
        val frames = status()["frameCount"] as Int
        // The platform calls this static method when a new image arrives; handing it a weak
        // reference to the pipeline's texture triggers that texture's frame listener.
        ReflectionHelpers.callStaticMethod<Unit>(SurfaceTexture::class.java, "postEventFromNative",
            ClassParameter(WeakReference::class.java, WeakReference(field<SurfaceTexture>("surfaceTexture"))))
        // The count must rise by exactly one, so the frame is known to have gone through before
        // the caller checks its effects.
        await { status()["frameCount"] == frames + 1 }
    }

    private fun startCapture() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        assertEquals(true, call { source.startCapture(it) })
        // The promise can settle before the camera session exists, so this also waits for
        // captureSession.
        await { field<Any?>("captureSession") != null }
    }

    @Test
    fun startCaptureNeedsThePermissionThenOpensTheFrontCamera() {
        assertEquals("PERMISSION_DENIED", call { source.startCapture(it) })
        // Without the permission the call is refused before any GL thread is made.
        assertNull(field<Any?>("glThread"))

        // a second start while the first is still initializing joins it on the same GL thread
        val glThreads = { Thread.getAllStackTraces().keys.filter { it.name == "XMagicGLThread" }.toSet() }
        val before = glThreads()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The first call is not awaited, so the helper's call arrives while the first is still
        // initializing.
        val first = TestPromise()
        source.startCapture(first)
        startCapture()
        await { first.settled }
        assertEquals(true, first.value)
        // Exactly one new thread with that name shows both calls shared one GL thread.
        assertEquals(1, (glThreads() - before).size)
        assertEquals("1", field<CameraDevice>("cameraDevice").id)
        assertEquals(720, field<Int>("frameWidth"))
        // A portrait frame size, 720 by 1280.
        assertEquals(1280, field<Int>("frameHeight"))
        assertEquals(true, call { source.startCapture(it) })
    }

    @Test
    fun aFrameRunsThroughBeautyPreviewAndPush() {
        startCapture()
        val api = XmagicApi(app, app.filesDir.absolutePath + "/xmagic")
        ReflectionHelpers.setField(source, "xmagicApi", api)
        val view = BeautyPreviewViewManager().createView(ThemedReactContext(context, app))
        view.onSurfaceTextureAvailable(SurfaceTexture(0), 720, 1280)
        // A surface on the preview view is what makes the source build its preview renderer.
        await { field<Any?>("previewRenderer") != null }
        assertEquals(true, call { source.enablePush(true, it) })
        assertEquals(true, call { source.setVideoTrackId(3, it) })

        val iris = context.getNativeModule(AgoraRtcNgModule::class.java)!!.irisApiEngine
        deliverFrame()
        await { iris.pushedFrames.isNotEmpty() }

        assertTrue(iris.isExternalVideoSource)
        assertEquals(3, iris.pushedFrames.single().getInt("videoTrackId"))
        val pushed = iris.pushedFrames.single().getJSONObject("frame")
        // The texture pushed to the engine is the one last processed by the beauty step, and its
        // stride equals the 720 width.
        assertEquals(field<Int>("lastProcessedTextureId"), pushed.getInt("textureId"))
        assertEquals(720, pushed.getInt("stride"))
        assertEquals(1280, pushed.getInt("height"))
        assertEquals(mapOf("isCapturing" to true, "frameCount" to 1, "position" to "front", "hasXMagic" to true, "hasIrisApi" to true), status())
    }

    @Test
    fun switchStopRefreshPushAndTrack() {
        // Before capture there is nothing to refresh, so the call resolves false.
        assertEquals(false, call { source.refreshPreview(it) })
        startCapture()
        val surface = Surface(SurfaceTexture(0))
        source.onPreviewSurfaceChanged(surface, 720, 1280)
        assertEquals(true, call { source.refreshPreview(it) })

        assertEquals(true, call { source.switchCamera(it) })
        // Switching from the front camera "1" reopens the back camera "0".
        await { field<CameraDevice?>("cameraDevice")?.id == "0" }
        assertEquals("back", status()["position"])

        assertEquals(true, call { source.enablePush(true, it) })
        // Enabling push again also resolves true.
        assertEquals(true, call { source.enablePush(true, it) })
        val iris = context.getNativeModule(AgoraRtcNgModule::class.java)!!.irisApiEngine
        assertTrue(iris.isExternalVideoSource)
        assertEquals(true, call { source.setVideoTrackId(3, it) })
        assertEquals(3, field<Int>("videoTrackId"))

        assertEquals(true, call { source.stopCapture(it) })
        // Stopping releases the GL thread, EGL state and camera device, not just the session.
        assertNull(field<Any?>("glThread"))
        assertNull(field<Any?>("eglCore"))
        assertNull(field<Any?>("cameraDevice"))
        assertEquals(false, status()["isCapturing"])
    }

    @Test
    fun resumeAfterADisconnectReopensTheCamera() {
        startCapture()
        val first = field<CameraDevice>("cameraDevice")
        // The disconnect callback reaches the open device, after which the source drops
        // cameraDevice.
        ShadowCameraManager().triggerDisconnect()
        await { field<CameraDevice?>("cameraDevice") == null }

        source.onHostResume()
        // Resuming the host must open a new device object, not keep the disconnected one.
        await { field<CameraDevice?>("cameraDevice").let { it != null && it !== first } }
        assertEquals("1", field<CameraDevice>("cameraDevice").id)
    }

    @Test
    fun previewViewHandsItsSurfaceOnAndCleansUp() {
        val manager = BeautyPreviewViewManager()
        val view = manager.createView(ThemedReactContext(context, app))
        view.onSurfaceTextureAvailable(SurfaceTexture(0), 720, 1280)
        val surface = field<Surface?>("previewSurface")
        assertNotNull(surface)
        view.onSurfaceTextureSizeChanged(SurfaceTexture(0), 360, 640)
        // A size change keeps the same Surface and only updates the stored size.
        assertSame(surface, field<Surface?>("previewSurface"))
        assertEquals(360, field<Int>("previewWidth"))

        // setMirror is called by reflection with the view and a primitive boolean, matching its
        // declared parameters.
        ReflectionHelpers.callInstanceMethod<Unit>(manager, "setMirror",
            ClassParameter(BeautyPreviewView::class.java, view), ClassParameter(Boolean::class.javaPrimitiveType, false))
        assertFalse(field<Boolean>("previewMirror"))

        view.onSurfaceTextureDestroyed(SurfaceTexture(0))
        assertNull(field<Surface?>("previewSurface"))
        // Destroying the texture both clears the source's surface and releases it.
        assertFalse(surface!!.isValid)

        val dropped = manager.createView(ThemedReactContext(context, app))
        dropped.onSurfaceTextureAvailable(SurfaceTexture(0), 720, 1280)
        val held = ReflectionHelpers.getField<Surface>(dropped, "currentSurface")
        // Dropping a view releases the surface it held and clears the static currentView.
        manager.onDropViewInstance(dropped)
        assertFalse(held.isValid)
        assertNull(BeautyPreviewViewManager.currentView)
    }

    @Test
    fun agoraIntegrationRegistersAgainOnANewEngine() {
        val iris = context.getNativeModule(AgoraRtcNgModule::class.java)!!.irisApiEngine
        assertTrue(XMagicAgoraIntegration.initialize(context, null))
        assertTrue(XMagicAgoraIntegration.registerVideoFrameObserver())
        // the Agora module makes its engine again, and the integration is initialized again
        val next = RtcEngine()
        // Swapping the engine field stands for the Agora module creating a new engine.
        ReflectionHelpers.setField(iris, "engine", next)
        assertTrue(XMagicAgoraIntegration.initialize(context, null))
        assertTrue(XMagicAgoraIntegration.registerVideoFrameObserver())
        // Initializing again must move the observer onto the new engine.
        assertNotNull(next.videoFrameObserver)
        XMagicAgoraIntegration.destroy()
    }

    @Test
    fun agoraIntegrationRegistersTheBeautyObserverOnTheEngine() {
        val engine = ReflectionHelpers.getField<RtcEngine>(context.getNativeModule(AgoraRtcNgModule::class.java)!!.irisApiEngine, "engine")
        assertTrue(XMagicAgoraIntegration.initialize(context, null))
        assertTrue(XMagicAgoraIntegration.registerVideoFrameObserver())
        val observer = engine.videoFrameObserver as XMagicVideoFrameObserver
        // Registering twice keeps the first observer rather than adding another.
        assertTrue(XMagicAgoraIntegration.registerVideoFrameObserver())
        assertSame(observer, engine.videoFrameObserver)

        val frame = VideoFrame(7, 720, 1280)
        // With no XmagicApi set, the observer passes the frame through and keeps texture 7.
        assertTrue(observer.onCaptureVideoFrame(0, frame))
        assertEquals(7, frame.textureId)
        XMagicAgoraIntegration.updateXMagicApi(XmagicApi(app, app.filesDir.absolutePath + "/xmagic"))
        assertNotNull(ReflectionHelpers.getField<XmagicApi?>(observer, "xmagicApi"))

        assertTrue(XMagicAgoraIntegration.unregisterVideoFrameObserver())
        assertNull(engine.videoFrameObserver)
        assertFalse(XMagicAgoraIntegration.isRegistered())
        // Invalidating the native module destroys the engine the integration used.
        context.getNativeModule(XMagicNativeModule::class.java)!!.invalidate()
        assertTrue(engine.isDestroyed)
    }
}
