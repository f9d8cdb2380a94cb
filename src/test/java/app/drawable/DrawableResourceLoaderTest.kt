/*
 * Tests DrawableResourceLoader in two parts. One is its orientation reader, run on hand-built TIFF
 * headers in both byte orders. The other is drawable loading, which falls back from a vector-aware
 * path to themed resources, and to a legacy loader for another package's context.
 * useVectorResources is static and some tests change it, so restore() sets it back to true after
 * each test.
 */
package app.drawable

import android.app.Application
import android.content.res.Resources
import android.content.Context
import android.content.ContextWrapper
import ink.linku.client.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DrawableResourceLoaderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun restore() {
        DrawableResourceLoader.useVectorResources = true
    }

    /**
     * Taking the bytes as Ints lets values above 0x7F be written as plain literals. The length
     * passed is the array size.
     */
    private fun orientation(vararg bytes: Int) =
        DrawableResourceLoader.getOrientation(ByteArrayInputStream(ByteArray(bytes.size) { bytes[it].toByte() }), bytes.size)

    @Test
    fun readsOrientationFromTiffOfEitherByteOrder() {
        // header, IFD offset 8, one entry: tag 0x0112, type SHORT, count 1, value, padding
        assertEquals(6, orientation(0x4D, 0x4D, 0, 0x2A, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0))
        // The little-endian "II" form of the same layout, with the tag, type, count and value
        // bytes swapped, gives orientation 3.
        assertEquals(3, orientation(0x49, 0x49, 0x2A, 0, 8, 0, 0, 0, 1, 0, 0x12, 0x01, 3, 0, 1, 0, 0, 0, 3, 0, 0, 0))
        // an unknown byte order and an offset into the header give 0
        assertEquals(0, orientation(0x4A, 0x4D, 0, 0x2A, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0))
        // An IFD offset of 4 points inside the 8-byte header, so no orientation is read and the
        // result is 0.
        assertEquals(0, orientation(0x4D, 0x4D, 0, 0x2A, 0, 0, 0, 4, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0))
    }

    @Test
    fun loadsDrawableAndFallsBackToThemedResources() {
        // The launcher icon loads with a theme, without one, and with the vector path switched
        // off.
        assertNotNull(DrawableResourceLoader.loadDrawable(context, context, R.mipmap.ic_launcher, context.theme))
        assertNotNull(DrawableResourceLoader.loadDrawable(context, context, R.mipmap.ic_launcher, null))
        DrawableResourceLoader.useVectorResources = false
        assertNotNull(DrawableResourceLoader.loadDrawable(context, context, R.mipmap.ic_launcher, null))
        // a missing resource passes the first attempt and fails in the fallback
        DrawableResourceLoader.useVectorResources = true
        assertThrows(Resources.NotFoundException::class.java) {
            // 0x7f7f7f7f names no resource, so the themed fallback throws
            // Resources.NotFoundException.
            DrawableResourceLoader.loadDrawable(context, context, 0x7f7f7f7f, null)
        }
        // another package's context that fails the vector path, and no calling context: the legacy loader
        val foreign = object : ContextWrapper(context) {
            var themes = 0
            override fun getPackageName() = "other.app"
            // getTheme throws only on its first call, which fails the vector attempt. Later theme
            // lookups succeed.
            override fun getTheme(): Resources.Theme = if (themes++ == 0) throw IllegalStateException("no theme") else super.getTheme()
        }
        // With a null calling context and a foreign package name, loading still yields a drawable
        // through the legacy loader.
        assertNotNull(DrawableResourceLoader.loadDrawable(null, foreign, R.mipmap.ic_launcher, null))
    }
}
