/*
 * Robolectric tests for the static helpers in ShareUtils. They cover file existence, starting a
 * named handler thread, string building, and lookups between integers, enum names and share
 * handlers. A local assertThrows checks the exception class and, when a message is given, its
 * exact text.
 */
package app.share

import com.facebook.react.bridge.ReactApplicationContext
import handlers.GenericShareHandler
import handlers.SimpleShareHandler
import handlers.StoriesShareHandler
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShareUtilsTest {

    /**
     * fail throws an AssertionError, which is not an Exception. So it escapes the catch below and
     * fails the test whenever block returns normally.
     */
    private fun assertThrows(type: Class<out Exception>, message: String?, block: () -> Unit) {
        try {
            block()
            fail("no ${type.simpleName}")
        } catch (e: Exception) {
            assertTrue(e.toString(), type.isInstance(e))
            // A null message skips the text check, for exceptions whose message is not pinned.
            if (message != null) assertEquals(message, e.message)
        }
    }

    @Test
    fun fileExistsFollowsTheFile() {
        val file = File.createTempFile("share", ".txt")
        assertTrue(ShareUtils.fileExists(file.path))
        file.delete()
        assertFalse(ShareUtils.fileExists(file.path))
    }

    @Test
    fun startHandlerThreadReturnsARunningNamedThread() {
        val thread = ShareUtils.startHandlerThread("AudioPlayerThread")
        assertEquals("AudioPlayerThread", thread.name)
        assertTrue(thread.isAlive)
        // quit returns true for a looper that was running, and it stops the thread so it does not
        // outlive the test.
        assertTrue(thread.quit())
    }

    @Test
    fun stringBuildersJoinTheirParts() {
        assertEquals("closed: io", ShareUtils.newStringBuilder("closed: ").append("io").toString())
        assertEquals("init not exists x", ShareUtils.buildPair("init", " not exists ").append("x").toString())
        assertEquals("n=-3", ShareUtils.concatInt("n=", -3))
    }

    @Test
    fun shareTargetsMapBothWaysAndPickTheirHandler() {
        // Round-trips every index from 1 to 19 through its name and back.
        for (target in 1..19) assertEquals(target, ShareUtils.shareTargetFromName(ShareUtils.shareTargetName(target)))
        assertThrows(IllegalArgumentException::class.java, "No enum constant cl.json.RNShareImpl.SHARES.Email") {
            ShareUtils.shareTargetFromName("Email")
        }
        // 20 is past the last target, and the name lookup throws a NullPointerException rather
        // than returning null.
        assertThrows(NullPointerException::class.java, null) { ShareUtils.shareTargetName(20) }

        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        // Each name picks a handler class. The facebookstories handler carries target 4, and the
        // sms handler keeps the context it was given.
        assertTrue(ShareUtils.createShareHandler(context, "generic") is SimpleShareHandler)
        assertEquals(4, (ShareUtils.createShareHandler(context, "facebookstories") as GenericShareHandler).target)
        assertSame(context, (ShareUtils.createShareHandler(context, "sms") as StoriesShareHandler).context)
    }

    @Test
    fun enumValuesMapToTheirNames() {
        assertEquals("4g", ShareUtils.cellularGenerationName(3))
        assertEquals("wifi", ShareUtils.connectionTypeName(6))
        assertEquals("null", ShareUtils.triStateName(0))
        assertEquals(2, ShareUtils.mediaTypeFromName("Image"))
        // Name lookup is case-sensitive: "Image" maps to 2, while "image" is rejected.
        assertThrows(IllegalArgumentException::class.java, null) { ShareUtils.mediaTypeFromName("image") }
        // Index and value differ here: value 4 gives index 5, and 9 has no entry.
        assertEquals(5, ShareUtils.enumValueToIndex(4))
        assertThrows(IllegalArgumentException::class.java, "Unknown enum value: 9") { ShareUtils.enumValueToIndex(9) }
    }
}
