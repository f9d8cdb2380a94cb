/*
 * Builds an ImagePipelineConfig from fixed parts and checks that its bitmap producer is wired to
 * them. The producer's executor must be the very one given to EncodedCacheFactory, and the pool
 * factory, input producer, enabled flag and listener must reach it unchanged. The config also
 * takes its content resolver from the application.
 */
package app.pipeline

import android.app.Application
import codecs.DefaultImageDecoder
import codecs.ImageEncoder
import com.facebook.imagepipeline.producers.Producer
import imagecore.ExecutorSupplier
import imagecore.PoolFactory
import listeners.ProducerListener
import memory.MemoryCacheParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pipelineconfig.DiskCacheConfig
import pipelineconfig.ProgressiveJpegConfig
import transcoding.ImageTranscoderFactory
import java.io.File
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImagePipelineConfigTest {
    @Test
    fun createsBitmapProducerOnTheEncodedCacheExecutor() {
        val app = RuntimeEnvironment.getApplication()
        // Runs each task on the calling thread; only its identity matters, compared with the
        // producer's executor.
        val executor = Executor { it.run() }
        val pools = PoolFactory()
        // One disk config fills both disk-cache slots.
        val disk = DiskCacheConfig(1, { File("cache") }, "images", null, 1L, 2L, 3L, null, null, false)
        val config = ImagePipelineConfig(
            app, ExecutorSupplier(), DefaultImageDecoder(), ImageEncoder(), true, true, EncodedCacheFactory(executor),
            pools, MemoryCacheParams(), MemoryCacheParams(), disk, disk, ProgressiveJpegConfig(), ImageTranscoderFactory(),
            null, 4
        )
        val input = Producer()
        val listener = object : ProducerListener {}

        // The boolean argument becomes the producer's enabled flag.
        val producer = config.createBitmapProducer(input, true, listener)

        assertSame(executor, producer.executor)
        assertSame(pools, producer.poolFactory)
        assertSame(input, producer.inputProducer)
        assertTrue(producer.enabled)
        assertSame(listener, producer.listener)
        assertSame(app.contentResolver, config.contentResolver)
        // With these constructor arguments the config reports a maximum size of 2048.
        assertEquals(2048, config.maxSize)
    }
}
