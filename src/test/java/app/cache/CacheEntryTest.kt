/*
 * Checks that a cache entry captures a file's size and modification time once and keeps them, and
 * that the signature keys feed a SHA-256 digest and compare by their wrapped value.
 */
package app.cache

import android.app.Application
import app.cache.keys.EmptySignature
import app.cache.keys.ObjectKey
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CacheEntryTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun sizeAndTimestampAreReadOnceFromTheFile() {
        val file = folder.newFile("entry")
        file.writeBytes(ByteArray(5))
        file.setLastModified(1_000_000L)
        val entry = CacheEntry("key", file)

        assertEquals(5L, entry.size)
        assertEquals(1_000_000L, entry.getLastModified())
        // After the first reads, the file is rewritten to 9 bytes with a later timestamp, yet the
        // entry still reports 5 and 1,000,000, so neither value is fetched from the file again.
        file.writeBytes(ByteArray(9))
        file.setLastModified(2_000_000L)
        assertEquals(5L, entry.size)
        assertEquals(1_000_000L, entry.getLastModified())
    }

    @Test
    fun keysDigestAndCompare() {
        val digest = MessageDigest.getInstance("SHA-256")
        // An empty signature writes nothing into the digest, so the result equals the SHA-256 of
        // no input.
        EmptySignature.EMPTY.updateDigest(digest)
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(), digest.digest())

        // The digest() call above reset the MessageDigest, so this hash covers only the bytes of
        // "image-1".
        ObjectKey("image-1").updateDigest(digest)
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("image-1".toByteArray()), digest.digest())

        assertEquals(ObjectKey("a"), ObjectKey("a"))
        // An ObjectKey hashes like the string it wraps but is never equal to that bare string.
        assertEquals("a".hashCode(), ObjectKey("a").hashCode())
        assertNotEquals(ObjectKey("a"), ObjectKey("b"))
        assertNotEquals(ObjectKey("a"), "a")
        // Constructing with null fails straight away with a NullPointerException carrying this
        // exact message.
        val error = runCatching { ObjectKey(null) }.exceptionOrNull()
        assertEquals("Argument must not be null", (error as NullPointerException).message)
    }
}
