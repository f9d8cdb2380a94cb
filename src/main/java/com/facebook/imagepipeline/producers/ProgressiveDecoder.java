/*
 * Decodes encoded image bytes into a CloseableImage with Android's BitmapFactory. It throws
 * EncodedImageException for an unknown format or for bytes that fail to decode. Results reach the
 * consumer through deliverResult, which sets isFinished once a status carries the last-result bit.
 * buildExtras turns a decode's details into a string map of the kind the Listener's finish
 * callbacks take, and putEncodedSize records the encoded width and height on the request context.
 */
package com.facebook.imagepipeline.producers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

import app.image.EncodedImageException;
import b9.EncodedImage;
import image.CloseableImage;
import image.QualityInfo;
import imageformat.ImageFormats;

/**
 * Decodes encoded images for consumer in producerContext, telling listener how each decode went.
 * isFinished is set once decoding is finished; jobTimes holds the job's submit and start times.
 */
public class ProgressiveDecoder {
    /**
     * Stored as Object, but the constructor only ever sets it to a ResultConsumer, which
     * deliverResult casts back to.
     */
    public final Object consumer;
    public final Object producerContext;
    public final String logTag = "ProgressiveDecoder";
    public final Listener listener;
    public boolean isFinished;
    public final JobTimes jobTimes = new JobTimes();
    /**
     * Every decode asks for ARGB_8888 bitmaps, which use 4 bytes per pixel.
     */
    public final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public ProgressiveDecoder(ResultConsumer consumer, RequestProducerContext context, Listener listener) {
        this.consumer = consumer;
        this.producerContext = context;
        this.listener = listener;
    }

    // Length of a partial result: all bytes received so far.
    public int getPartialLength(EncodedImage encodedImage) {
        // Counts every byte received so far, so decode reads the buffer from offset 0 up to its
        // current size.
        return encodedImage.size();
    }

    // Quality of a partial result.
    public QualityInfo getPartialQuality() {
        return new QualityInfo(0, false, false);
    }

    public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo quality) {
        // Rejected before BitmapFactory is called, so the exception carries the encoded image
        // rather than ending in a null bitmap.
        if (encodedImage.getImageFormat() == ImageFormats.UNKNOWN) {
            throw new EncodedImageException("unknown image format", encodedImage);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With a sample size of 2, BitmapFactory returns half the width and height, so an 800x600
        // image becomes 400x300.
        options.inSampleSize = encodedImage.getSampleSize();
        options.inPreferredConfig = bitmapConfig;
        // length must not exceed the length of the bytes array, or decodeByteArray throws instead
        // of returning.
        Bitmap bitmap = BitmapFactory.decodeByteArray(encodedImage.bytes, 0, length, options);
        // decodeByteArray returns null for data it cannot decode.
        if (bitmap == null) {
            throw new EncodedImageException("Image failed to decode", encodedImage);
        }
        return new CloseableImage(bitmap, quality);
    }

    /**
     * bitmapSize is added only for a non-null image, for example "640x480". The other values are
     * stored as given, so a null string is stored as null.
     */
    public Map<String, String> buildExtras(CloseableImage image, long queueTime, QualityInfo quality, boolean isFinal,
            String imageFormat, String encodedImageSize, String requestedImageSize, String sampleSize) {
        Map<String, String> extras = new HashMap<>();
        extras.put("queueTime", String.valueOf(queueTime));
        extras.put("hasGoodQuality", String.valueOf(quality.isOfGoodEnoughQuality));
        extras.put("isFinal", String.valueOf(isFinal));
        extras.put("imageFormat", imageFormat);
        extras.put("encodedImageSize", encodedImageSize);
        extras.put("requestedImageSize", requestedImageSize);
        extras.put("sampleSize", sampleSize);
        if (image != null) {
            extras.put("bitmapSize", image.bitmap.getWidth() + "x" + image.bitmap.getHeight());
        }
        return extras;
    }

    /**
     * Only ever sets the flag, so once it is true it stays true.
     */
    public void maybeFinish(boolean isLast) {
        if (isLast) {
            isFinished = true;
        }
    }

    // Puts the encoded size on the context.
    public void putEncodedSize(EncodedImage encodedImage, CloseableImage image, Bitmap.Config config) {
        ((RequestProducerContext) producerContext).putExtra(encodedImage.getWidth(), "encoded_width");
        ((RequestProducerContext) producerContext).putExtra(encodedImage.getHeight(), "encoded_height");
    }

    /**
     * The consumer gets the result before isFinished can change. A status of 1 sets the flag,
     * while a status of 2 leaves it as it was.
     */
    public void deliverResult(CloseableImage image, int status) {
        ((ResultConsumer) consumer).onNewResult(image, status);
        maybeFinish(ResultConsumer.isLast(status));
    }

    // Submit and start times of the decode job.
    public static final class JobTimes {
        public long submitTime;
        public long startTime;
    }

    // Told when a producer starts and finishes with success or failure.
    public interface Listener {
        void onProducerStart(Object context, String producerName);

        void onProducerFinishWithSuccess(Object context, String producerName, Map<String, String> extras);

        void onProducerFinishWithFailure(Object context, String producerName, Throwable error, Map<String, String> extras);
    }
}
