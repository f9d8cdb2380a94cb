/*
 * Tests DecodeJob in two roles. In the first, it is a decode step that passes encoded image bytes
 * through a ProgressiveDecoder to a result consumer and reports start and finish to a producer
 * listener. In the second, it is a small invoker that forwards player, analytics and
 * upload-scheduling events. JUnit builds a new instance for each test, so the decoder, listener,
 * consumer and event list start empty in each one.
 */
package app.dispatch3

import analytics.AnalyticsListener
import analytics.EventTime
import android.net.Uri
import android.util.Base64
import b9.EncodedImage
import com.facebook.imagepipeline.producers.ResultConsumer
import com.facebook.imagepipeline.producers.RequestProducerContext
import com.facebook.imagepipeline.producers.ProgressiveDecoder
import com.facebook.imagepipeline.producers.DecodeProducerConfig
import image.CloseableImage
import image.ImageRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import player.PlayerListener
import player.PositionInfo
import scheduling.Uploader
import scheduling.WorkScheduler
import transport.TransportContext

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DecodeJobTest {
    /**
     * Encoded image bytes that the first test expects to decode as PNG, giving a bitmap 4 pixels
     * wide.
     */
    private val png = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAACCAIAAADwyuo0AAAAEElEQVR4nGP4z8AARwzIHABvqgf5gNwAKAAAAABJRU5ErkJggg==", 0)
    private val events = ArrayList<String>()
    /**
     * The listener turns each producer callback into a string. On success it appends the
     * imageFormat extra, so a wrong format shows up in the event list.
     */
    private val listener = object : ProgressiveDecoder.Listener {
        override fun onProducerStart(context: Any?, producerName: String?) { events.add("start") }
        override fun onProducerFinishWithSuccess(context: Any?, producerName: String?, extras: Map<String, String>?) { events.add("success " + extras!!["imageFormat"]) }
        override fun onProducerFinishWithFailure(context: Any?, producerName: String?, error: Throwable?, extras: Map<String, String>?) { events.add("failure") }
    }
    private val consumer = ResultConsumer()
    private val context = RequestProducerContext(ImageRequest(Uri.parse("file:///sdcard/a.png"), 0, null))
    private val decoder = ProgressiveDecoder(consumer, context, listener)

    @Test
    fun lastResultIsDecodedTaggedAndHandedOn() {
        val image = EncodedImage(png)
        // The assertions follow directly, so process finishes decoding and delivery before it
        // returns.
        DecodeJob(decoder, DecodeProducerConfig(true, false), 2048, 1).process(image, 1)
        assertEquals(listOf("start", "success PNG"), events)
        // The format is also written into the request context's extras, under the key
        // image_format.
        assertEquals("PNG", context.extras["image_format"])
        // The encoded image is tagged with the request URI as its source.
        assertEquals("file:///sdcard/a.png", image.source)
        assertEquals(4, (consumer.result as CloseableImage).bitmap.width)
        assertTrue(decoder.isFinished)
        // The job closes the encoded image once it is done with it, here after success and in the
        // next test after failure.
        assertTrue(image.closed)
    }

    @Test
    fun undecodableImageFailsTheConsumerAndLogsItsFirstBytes() {
        // Four bytes that no image decoder recognises.
        val image = EncodedImage(byteArrayOf(1, 2, 3, 0x7F))
        DecodeJob(decoder, DecodeProducerConfig(true, false), 2048, 1).process(image, 1)
        assertEquals(listOf("start", "failure"), events)
        assertTrue(consumer.failure is app.image.EncodedImageException)
        assertNull(consumer.result)
        val log = ShadowLog.getLogsForTag("ProgressiveDecoder").single().msg
        // The log names the first bytes in uppercase hex and the total length: 1, 2, 3, 0x7F
        // become 0102037F, with length 4.
        assertTrue(log, log.contains("firstEncodedBytes: 0102037F, length: 4"))
        assertTrue(image.closed)
    }

    @Test
    fun finishedDecoderDecodesNothingMore() {
        // Once the decoder is finished, process neither starts the listener nor delivers a result.
        decoder.isFinished = true
        val image = EncodedImage(png)
        DecodeJob(decoder, DecodeProducerConfig(true, false), 2048, 1).process(image, 1)
        assertTrue(events.isEmpty())
        assertNull(consumer.result)
    }

    @Test
    fun eventsReachPlayerAndAnalyticsListenersAndUploadsAreRescheduled() {
        val calls = ArrayList<String>()
        val old = PositionInfo(0, 10)
        val new = PositionInfo(1, 0)
        // Kind 4 calls the no-argument onDiscontinuity first and then the positional overload,
        // passing the very same position objects.
        DecodeJob(4, old, new).invoke(object : PlayerListener {
            override fun onDiscontinuity() { calls.add("discontinuity") }
            override fun onPositionDiscontinuity(reason: Int, oldPosition: PositionInfo, newPosition: PositionInfo) {
                calls.add("position $reason ${oldPosition === old} ${newPosition === new}")
            }
        })
        // The analytics listener receives event time 5 and event 1028.
        DecodeJob(EventTime(5), null, 1028, 3).invoke(AnalyticsListener { eventTime, event -> calls.add("event ${eventTime.realtimeMs} $event") })
        val transportContext = TransportContext("cct", null, 0)
        // This job is built with attempt number 2. Running it schedules the same context with
        // attempt 3 and no force, and execute returns null.
        val job = DecodeJob(Uploader(object : WorkScheduler {
            override fun schedule(context: TransportContext, attemptNumber: Int, force: Boolean) {
                calls.add("schedule ${context === transportContext} $attemptNumber $force")
            }
        }), transportContext, 2, 1)
        assertNull(job.execute())
        assertEquals(listOf("discontinuity", "position 4 true true", "event 5 1028", "schedule true 3 false"), calls)
    }
}
