package androidx.camera.lifecycle

import android.app.Application
import android.graphics.Bitmap
import app.animation.AnimationFrameManager
import app.animinfo.AnimationInfo
import app.decode.FrameDecoder
import app.framecache.FrameBitmapCache
import app.framecache.FrameBitmapFactory
import app.loader.LoadFrameTaskFactory
import app.refs.FrameReference
import camera.CameraXInstance
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import java.io.IOException
import metadata.MetadataEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import playback.VideoPlayer
import tracks.TrackSource
import video.ExoPlayerView

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LambdaKindsTest {
    private class RecordingPromise : Promise {
        var resolved: Any? = null
        var rejectedCode: String? = null
        override fun resolve(value: Any?) { resolved = value }
        override fun reject(code: String?, message: String?) { rejectedCode = code }
        override fun reject(code: String?, throwable: Throwable?) { rejectedCode = code }
        override fun reject(code: String?, message: String?, throwable: Throwable?) { rejectedCode = code }
        override fun reject(throwable: Throwable?) {}
    }

    @Test
    fun cameraProviderIsSetUpOnTheSharedInstance() {
        val context = RuntimeEnvironment.getApplication()
        val cameraX = CameraXInstance("provider")

        val provider = c_2(0, context).invoke(cameraX) as d_2

        assertSame(d_2.h, provider)
        assertSame(cameraX, provider.e)
        assertSame(context.applicationContext, provider.f)
        assertEquals("provider", c_2(1, cameraX).invoke(null))
    }

    @Test
    fun eventMapsAreFilled() {
        val map = JavaOnlyMap()
        c_2(2, arrayListOf(MetadataEntry("id3", "title"))).invoke(map)
        c_2(3, "tracks").invoke(map)

        val item = map.getArray("metadata")!!.getMap(0)
        assertEquals("id3", item.getString("identifier"))
        assertEquals("title", item.getString("value"))
        assertEquals("tracks", map.getString("subtitleTracks"))
    }

    @Test
    fun playerPositionAndPause() {
        val view = ExoPlayerView(RuntimeEnvironment.getApplication())
        val noPlayer = RecordingPromise()
        c_2(4, noPlayer).invoke(view)
        assertEquals("PLAYER_NOT_AVAILABLE", noPlayer.rejectedCode)

        view.player = VideoPlayer().apply { currentPosition = 2500L }
        val promise = RecordingPromise()
        c_2(4, promise).invoke(view)
        assertEquals(2.5f, promise.resolved)

        c_2(5, true).invoke(view)
        assertTrue(view.paused)
    }

    @Test
    fun frameComesFromTheManagersCache() {
        val cache = FrameBitmapCache()
        val frame = FrameReference(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888))
        cache.storeFrames(mapOf(3 to frame))
        val manager = AnimationFrameManager(
            AnimationInfo(10, 2, 2, AnimationInfo.Source(1000)), 30,
            LoadFrameTaskFactory(FrameDecoder { _, _ -> true }, FrameBitmapFactory()), cache, false
        )

        assertSame(frame, c_2(6, manager).invoke(3))
        assertNull(c_2(6, manager).invoke(4))
    }

    @Test
    fun trackLookupPairsTheIndex() {
        val source = TrackSource { if (it == 1) "t" else null }

        assertEquals(1 to "t", c_2(7, source).invoke(1))
        assertNull(c_2(7, source).invoke(2))
    }

    @Test
    fun copiedExceptionKeptOnlyWithTheSameMessage() {
        val original = IOException("x")
        val same = IllegalStateException("x")
        val fromToString = IllegalStateException(original.toString())

        assertSame(same, c_2(8, { _: Throwable -> same }).invoke(original))
        assertSame(fromToString, c_2(8, { _: Throwable -> fromToString }).invoke(original))
        assertNull(c_2(8, { _: Throwable -> RuntimeException("other") }).invoke(original))
        assertNull(c_2(8, { _: Throwable -> throw IllegalArgumentException() }).invoke(original))
    }
}
