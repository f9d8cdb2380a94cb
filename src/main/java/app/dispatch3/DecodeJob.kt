/*
 * Bundles three callbacks in one class, and the entry point that is called decides how target and
 * payload are cast. invoke forwards a position discontinuity to a PlayerListener (type 0) or an
 * event to an AnalyticsListener (any other type). process parses an encoded image, may set its
 * sample size, decodes it through the ProgressiveDecoder in target using the DecodeProducerConfig
 * in payload, reports start and finish to the decoder's listener, and then delivers or fails the
 * result. execute reschedules work for the TransportContext in payload. level is passed on as an
 * argument by all three entry points.
 */
package app.dispatch3

import analytics.AnalyticsListener
import analytics.EventTime
import com.facebook.imagepipeline.producers.ResultConsumer
import com.facebook.imagepipeline.producers.RequestProducerContext
import com.facebook.imagepipeline.producers.EncodedImageProcessor
import com.facebook.imagepipeline.producers.ProgressiveDecoder
import com.facebook.imagepipeline.producers.DecodeProducerConfig
import app.image.EncodedImageException as DecodeException
import image.CloseableImage
import b9.EncodedImage
import image.QualityInfo
import imageformat.ImageFormats
import logging.Logger
import player.PlayerListener
import player.PositionInfo
import resize.DownsampleUtil
import scheduling.Uploader
import scheduling.WorkScheduler
import synchronization.CriticalSection
import transport.TransportContext
import uri.UriUtils
import util.ListenerEvent

/**
 * Small multi-purpose callback; [type] selects the behaviour of [invoke].
 */
class DecodeJob(val target: Any?, val payload: Any?, val level: Int, val type: Int) : ListenerEvent, EncodedImageProcessor, CriticalSection {
    /**
     * Takes level first and fixes type at 0, so objects built this way always take the player
     * branch of invoke.
     */
    constructor(level: Int, target: PositionInfo, payload: PositionInfo) : this(target, payload, level, 0)

    /**
     * Casts are unchecked against type, so a mismatched target, payload or value throws
     * ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val oldPosition = target as PositionInfo
                val newPosition = payload as PositionInfo
                val listener = value as PlayerListener
                // onDiscontinuity runs before onPositionDiscontinuity, so listeners get the plain
                // notice before the one with positions.
                listener.onDiscontinuity()
                listener.onPositionDiscontinuity(level, oldPosition, newPosition)
            }
            else -> {
                // payload is ignored here, and level is handed to onEvent unchanged.
                val eventTime = target as EventTime
                (value as AnalyticsListener).onEvent(eventTime, level)
            }
        }
    }

    /**
     * A null encodedImage does nothing at all: no listener calls, no delivery and no close. flags
     * starts as status and may gain 0x10 before it is delivered.
     */
    override fun process(encodedImage: EncodedImage?, status: Int) {
        val progressiveDecoder = target as ProgressiveDecoder
        val producer = payload as DecodeProducerConfig
        var flags = status
        if (encodedImage != null) {
            val context = progressiveDecoder.producerContext as RequestProducerContext
            val request = context.imageRequest
            // parseMetadata is called before each group of metadata reads (format, width, height),
            // so values are read after parsing.
            encodedImage.parseMetadata()
            context.putExtra(encodedImage.imageFormat.name, "image_format")
            val sourceUri = request.sourceUri
            // source is the URI text, or null when the request has no source URI.
            encodedImage.source = sourceUri?.toString()
            // Sample size is computed only when producer.downsampleEnabled is set or flag 16 is clear, and
            // producer.downsampleEnabledForNetwork is set or the source is not a network URI.
            if ((producer.downsampleEnabled || !ResultConsumer.statusHasFlag(flags, 16)) && (producer.downsampleEnabledForNetwork || !UriUtils.isNetworkUri(request.sourceUri))) {
                // When this is skipped, sampleSize keeps its earlier value, and that value still
                // drives the 0x10 check after decoding.
                encodedImage.sampleSize = DownsampleUtil.determineSampleSize(request.rotationOptions, request.resizeOptions, encodedImage, level)
            }
            val producerContext = progressiveDecoder.producerContext
            val baseContext = producerContext as RequestProducerContext
            // decoderFlags is passed only to putEncodedSize on the success path.
            val decoderFlags = progressiveDecoder.bitmapConfig
            val listener = progressiveDecoder.listener
            encodedImage.parseMetadata()
            // Decoding runs only if the format is UNKNOWN or ResultConsumer.isNotLast(flags) is false,
            // progressiveDecoder.isFinished is false, and the image is valid.
            if ((encodedImage.imageFormat == ImageFormats.UNKNOWN || !ResultConsumer.isNotLast(flags)) && (!progressiveDecoder.isFinished && EncodedImage.isValid(encodedImage))) {
                encodedImage.parseMetadata()
                // Falls back to the text "unknown" when the parsed format is null.
                val format = encodedImage.imageFormat?.name ?: "unknown"
                encodedImage.parseMetadata()
                val width = encodedImage.width
                encodedImage.parseMetadata()
                // For a 640 by 480 image this gives "640x480".
                val imageSize = width.toString() + "x" + encodedImage.height
                val sampleSize = encodedImage.sampleSize.toString()
                // isLast is read from the flags as they were received, before 0x10 can be added.
                val isLast = ResultConsumer.isLast(flags)
                // A last result with flag 8 set still counts as partial, so it takes the getPartialLength/getPartialQuality
                // length and quality path below.
                val isLastAndComplete = isLast && !ResultConsumer.statusHasFlag(flags, 8)
                val isPlaceholder = ResultConsumer.statusHasFlag(flags, 4)
                val resizeOptions = baseContext.imageRequest.resizeOptions
                // For resize options of 300 by 200 this gives "300x200"; with no resize options it
                // is "unknown".
                val requestedSize = if (resizeOptions != null) resizeOptions.width.toString() + "x" + resizeOptions.height else "unknown"
                try {
                    val scheduler = progressiveDecoder.jobTimes
                    // Both times are read under the lock on jobTimes, so they come from one
                    // consistent state; for example submit 1000 and start 1250 give a queueTime of
                    // 250.
                    val queueTime = synchronized(scheduler) { scheduler.startTime - scheduler.submitTime }
                    // toString on a null source URI gives the text "null" rather than throwing.
                    val uriString = (producerContext as RequestProducerContext).imageRequest.sourceUri.toString()
                    // Partial, non-placeholder frames use getPartialLength() and getPartialQuality(). Final or placeholder frames
                    // decode the full size at FULL_QUALITY.
                    val length = if (!isLastAndComplete && !isPlaceholder) progressiveDecoder.getPartialLength(encodedImage) else encodedImage.size()
                    val quality = if (!isLastAndComplete && !isPlaceholder) progressiveDecoder.getPartialQuality() else QualityInfo.FULL_QUALITY
                    // Start is reported before decoding, and exactly one of the two finish calls
                    // below follows it unless a listener call throws.
                    listener.onProducerStart(producerContext, "DecodeProducer")
                    var decoded: CloseableImage? = null
                    var error: Exception? = null
                    try {
                        // If decode throws, decoded stays null, so on the failure path buildExtras
                        // always receives null for the image.
                        decoded = progressiveDecoder.decode(encodedImage, length, quality)
                        // Any sample size other than 1 adds flag 0x10 to the flags later passed to
                        // deliverResult.
                        if (encodedImage.sampleSize != 1) {
                            flags = flags or 0x10
                        }
                    } catch (e: DecodeException) {
                        error = e
                        try {
                            val failedImage = e.encodedImage
                            Logger.warn(progressiveDecoder.logTag, "%s, {uri: %s, firstEncodedBytes: %s, length: %d}", e.message, uriString, failedImage.firstBytesAsHex(), failedImage.size())
                        } catch (e2: Exception) {
                            // If reading the failed image or logging throws, that exception
                            // replaces the decode error as the one reported.
                            error = e2
                        }
                    } catch (e2: Exception) {
                        // Other exceptions are recorded without logging.
                        error = e2
                    }

                    // On failure, onProducerFinishWithFailure is reported first, then maybeFinish(true), then the consumer is failed.
                    // On success, onProducerFinishWithSuccess is reported, then putEncodedSize and deliverResult run.
                    if (error != null) {
                        listener.onProducerFinishWithFailure(producerContext, "DecodeProducer", error, progressiveDecoder.buildExtras(decoded, queueTime, quality, isLast, format, imageSize, requestedSize, sampleSize))
                        // maybeFinish(true) runs before the consumer is told of the failure.
                        progressiveDecoder.maybeFinish(true)
                        (progressiveDecoder.consumer as ResultConsumer).onFailure(error)
                    } else {
                        listener.onProducerFinishWithSuccess(producerContext, "DecodeProducer", progressiveDecoder.buildExtras(decoded, queueTime, quality, isLast, format, imageSize, requestedSize, sampleSize))
                        // The encoded size is recorded before the result is delivered.
                        progressiveDecoder.putEncodedSize(encodedImage, decoded, decoderFlags)
                        // flags here may include 0x10 from a sample size other than 1.
                        progressiveDecoder.deliverResult(decoded, flags)
                    }
                } finally {
                    // Runs on both paths and also when a listener call throws, so every image that
                    // reaches the decode branch is closed here.
                    EncodedImage.closeSafely(encodedImage)
                }
            }
        }
    }

    /**
     * Casts follow the same unchecked pattern as process.
     */
    override fun execute(): Any? {
        val uploader = target as Uploader
        val transportContext = payload as TransportContext
        (uploader.workScheduler as WorkScheduler).schedule(transportContext, level + 1, false)
        return null
    }
}
