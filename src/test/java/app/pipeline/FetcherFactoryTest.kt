/*
 * Checks that FetcherFactory builds a fetcher from a DiskCacheConfig, passing each setting to the
 * fetcher's storage, its size-limit loader or the fetcher itself. A FetchConfig must be assigned
 * before createFetcher is called; a factory without one throws NullPointerException.
 */
package app.pipeline

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pipelineconfig.DiskCacheConfig
import pipelineconfig.FetchConfig
import java.io.File
import java.util.function.Supplier

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FetcherFactoryTest {
    private val dir = Supplier { File("cache") }
    private val logger = Any()
    /**
     * Arguments in order: version, directory supplier, directory name, error logger, three size
     * limits, eviction comparator, event listener and the index-at-startup flag; distinct values
     * let each be traced to where it lands.
     */
    private val settings = DiskCacheConfig(3, dir, "images", logger, 1L, 2L, 3L, "comparator", "listener", true)

    @Test
    fun buildsFetcherFromSettings() {
        val factory = FetcherFactory()
        factory.config = FetchConfig()
        val fetcher = factory.createFetcher(settings)

        assertEquals(3, fetcher.storage.version)
        assertSame(dir, fetcher.storage.directoryPathSupplier)
        assertEquals("images", fetcher.storage.directoryName)
        assertSame(logger, fetcher.storage.errorLogger)
        // The three longs become the minimum, low-disk-space and default size limits, in that
        // order.
        assertEquals(listOf(1L, 2L, 3L), fetcher.loader.let { listOf(it.minimumSizeLimit, it.lowDiskSpaceSizeLimit, it.defaultSizeLimit) })
        assertEquals("comparator", fetcher.evictionComparatorSupplier)
        assertEquals("listener", fetcher.eventListener)
        assertSame(logger, fetcher.errorLogger)
        assertTrue(fetcher.indexPopulateAtStartup)
        // The fetcher holds a running executor, shut down here so the test leaves no worker
        // behind.
        assertFalse(fetcher.executor.isShutdown)
        fetcher.executor.shutdown()

        assertThrows(NullPointerException::class.java) { FetcherFactory().createFetcher(settings) }
    }
}
