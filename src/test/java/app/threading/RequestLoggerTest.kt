/*
 * Checks that RequestLogger keeps at most twenty entries: after twenty-one additions, the first is
 * dropped and the rest stay in insertion order.
 */
package app.threading

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestLoggerTest {
    @Test
    fun dropsTheOldestOfTwenty() {
        val logger = RequestLogger()
        // Twenty-one entries, one over the limit.
        val entries = List(21) { ImmersiveRunnable() }
        entries.forEach { logger.addEntry(it) }
        assertEquals(entries.drop(1), logger.logQueue.toList())
    }
}
