/*
 * Drives KindLambda, whose first constructor argument selects what invoke does with the captured
 * second argument and the invoke argument. Each test builds one kind around a captured value,
 * invokes it under Robolectric's application, and checks the result or side effect: camera
 * provider setup, event map fields, player position and pause, indexed track lookup, and exception
 * copying.
 */
package androidx.camera.lifecycle

import android.app.Application
import camera.CameraXInstance
import ink.linku.client.TestPromise
import com.facebook.react.bridge.JavaOnlyMap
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
    @Test
    fun cameraProviderIsSetUpOnTheSharedInstance() {
        val context = RuntimeEnvironment.getApplication()
        val cameraX = CameraXInstance("provider")

        // Kind 0 captures the context; invoking it on the camera instance yields the
        // SharedCameraProvider singleton, now holding that instance and the application context.
        val provider = KindLambda(0, context).invoke(cameraX) as SharedCameraProvider

        assertSame(SharedCameraProvider.INSTANCE, provider)
        assertSame(cameraX, provider.cameraX)
        assertSame(context.applicationContext, provider.applicationContext)
        // Kind 1 ignores its invoke argument and returns the string the captured instance was
        // built with.
        assertEquals("provider", KindLambda(1, cameraX).invoke(null))
    }

    @Test
    fun eventMapsAreFilled() {
        val map = JavaOnlyMap()
        // Kind 2 writes the captured entries into the map as a "metadata" array of maps with
        // identifier and value keys.
        KindLambda(2, arrayListOf(MetadataEntry("id3", "title"))).invoke(map)
        KindLambda(3, "tracks").invoke(map)

        val item = map.getArray("metadata")!!.getMap(0)
        assertEquals("id3", item.getString("identifier"))
        assertEquals("title", item.getString("value"))
        assertEquals("tracks", map.getString("subtitleTracks"))
    }

    @Test
    fun playerPositionAndPause() {
        val view = ExoPlayerView(RuntimeEnvironment.getApplication())
        val noPlayer = TestPromise()
        // With no player on the view, kind 4 rejects the promise with PLAYER_NOT_AVAILABLE instead
        // of resolving it.
        KindLambda(4, noPlayer).invoke(view)
        assertEquals("PLAYER_NOT_AVAILABLE", noPlayer.error)

        view.player = VideoPlayer().apply { currentPosition = 2500L }
        val promise = TestPromise()
        KindLambda(4, promise).invoke(view)
        // The position is resolved in seconds: 2500 ms becomes 2.5f.
        assertEquals(2.5f, promise.value)

        KindLambda(5, true).invoke(view)
        assertTrue(view.paused)
    }

    @Test
    fun trackLookupPairsTheIndex() {
        val source = TrackSource { if (it == 1) "t" else null }

        // Kind 7 pairs the requested index with the track the source returns, and gives null when
        // the source has none.
        assertEquals(1 to "t", KindLambda(7, source).invoke(1))
        assertNull(KindLambda(7, source).invoke(2))
    }

    @Test
    fun copiedExceptionKeptOnlyWithTheSameMessage() {
        val original = IOException("x")
        val same = IllegalStateException("x")
        // toString yields "java.io.IOException: x", so this copy's message differs from the
        // original's "x".
        val fromToString = IllegalStateException(original.toString())

        // Kind 8 keeps the mapped exception when its message equals the original's message or its
        // toString; any other message, or a mapper that throws, gives null.
        assertSame(same, KindLambda(8, { _: Throwable -> same }).invoke(original))
        assertSame(fromToString, KindLambda(8, { _: Throwable -> fromToString }).invoke(original))
        assertNull(KindLambda(8, { _: Throwable -> RuntimeException("other") }).invoke(original))
        assertNull(KindLambda(8, { _: Throwable -> throw IllegalArgumentException() }).invoke(original))
    }
}
