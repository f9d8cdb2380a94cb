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
 * Decodes encoded images for consumer b in context c, telling listener e how each decode went.
 * g is set once decoding is finished; h holds the job's submit and start times; i the bitmap config.
 */
public class ProgressiveDecoder {
    public final Object b;
    public final Object c;
    public final String d = "ProgressiveDecoder";
    public final Listener e;
    public boolean g;
    public final JobTimes h = new JobTimes();
    public final Bitmap.Config i = Bitmap.Config.ARGB_8888;

    public ProgressiveDecoder(ResultConsumer consumer, RequestProducerContext context, Listener listener) {
        this.b = consumer;
        this.c = context;
        this.e = listener;
    }

    // Length of a partial result: all bytes received so far.
    public int n(EncodedImage encodedImage) {
        return encodedImage.size();
    }

    // Quality of a partial result.
    public QualityInfo o() {
        return new QualityInfo(0, false, false);
    }

    public CloseableImage q(EncodedImage encodedImage, int length, QualityInfo quality) {
        if (encodedImage.getImageFormat() == ImageFormats.UNKNOWN) {
            throw new EncodedImageException("unknown image format", encodedImage);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = encodedImage.getSampleSize();
        options.inPreferredConfig = i;
        Bitmap bitmap = BitmapFactory.decodeByteArray(encodedImage.bytes, 0, length, options);
        if (bitmap == null) {
            throw new EncodedImageException("Image failed to decode", encodedImage);
        }
        return new CloseableImage(bitmap, quality);
    }

    public Map<String, String> m(CloseableImage image, long queueTime, QualityInfo quality, boolean isFinal,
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

    public void r(boolean isFinished) {
        if (isFinished) {
            g = true;
        }
    }

    // Puts the encoded size on the context.
    public void s(EncodedImage encodedImage, CloseableImage image, Bitmap.Config config) {
        ((RequestProducerContext) c).h(encodedImage.getWidth(), "encoded_width");
        ((RequestProducerContext) c).h(encodedImage.getHeight(), "encoded_height");
    }

    public void p(CloseableImage image, int status) {
        ((ResultConsumer) b).onNewResult(image, status);
        r(ResultConsumer.a(status));
    }

    // Submit (h) and start (i) times of the decode job.
    public static final class JobTimes {
        public long h;
        public long i;
    }

    // Told when a producer starts (e) and finishes with success (j) or failure (k).
    public interface Listener {
        void e(Object context, String producerName);

        void j(Object context, String producerName, Map<String, String> extras);

        void k(Object context, String producerName, Throwable error, Map<String, String> extras);
    }
}
