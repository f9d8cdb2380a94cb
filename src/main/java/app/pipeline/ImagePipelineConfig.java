/*
 * Gathers what an image pipeline needs into final fields: platform handles, executors, codecs,
 * cache factories, memory cache parameters, main and small-image disk cache configs, JPEG and
 * transcoding settings and a web view adapter. Most fields come straight from constructor
 * arguments, while a few are fixed inside the constructor whatever the input. createBitmapProducer
 * then builds a BitmapProducer from the stored encoded cache factory's executor and pool factory
 * plus the caller's producer, flag and listener.
 */
package app.pipeline;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import codecs.DefaultImageDecoder;
import codecs.ImageDecoder;
import codecs.ImageEncoder;

import com.facebook.imagepipeline.producers.BitmapProducer;
import com.google.android.gms.internal.cast.IntPair;

import imagecore.ExecutorSupplier;
import imagecore.PoolFactory;

import listeners.ProducerListener;

import memory.MemoryCacheParams;

import pipelineconfig.CacheParamsSupplier;
import pipelineconfig.DiskCacheConfig;
import pipelineconfig.JpegDecodeConfig;
import pipelineconfig.ProgressiveJpegConfig;

import transcoding.ImageTranscoderFactory;

import app.webview.WebViewCompatAdapter;

public final class ImagePipelineConfig {
    public final ContentResolver contentResolver;
    public final Resources resources;
    public final AssetManager assets;
    public final ExecutorSupplier executorSupplier;
    public final ImageDecoder decoder;
    public final ImageEncoder encoder;
    public final WebViewCompatAdapter webViewAdapter;
    public final boolean experimentsEnabled;
    public final CacheFactory encodedCacheFactory;
    public final PoolFactory poolFactory;
    public final CacheParamsSupplier bitmapCacheParams;
    public final CacheParamsSupplier smallImageCacheParams;
    public final DiskCacheConfig mainDiskCacheConfig;
    public final DiskCacheConfig smallImageDiskCacheConfig;
    public final ImageTranscoderFactory imageTranscoderFactory;
    public final JpegDecodeConfig progressiveJpegConfig;
    public final boolean diskCacheEnabled;
    public final boolean memoryCacheEnabled;
    public final boolean downsampleEnabled;
    public final int maxSize;

    public ImagePipelineConfig(Context context, ExecutorSupplier executorSupplier, DefaultImageDecoder decoder, ImageEncoder encoder, boolean diskCacheEnabled, boolean memoryCacheEnabled, EncodedCacheFactory encodedCacheFactory, PoolFactory poolFactory, MemoryCacheParams bitmapCacheParams, MemoryCacheParams smallImageCacheParams, DiskCacheConfig mainDiskCacheConfig, DiskCacheConfig smallImageDiskCacheConfig, ProgressiveJpegConfig progressiveJpegConfig, ImageTranscoderFactory imageTranscoderFactory, WebViewCompatAdapter webViewAdapter, int decodeThreadsCount) {
        // Resolver, resources and assets all come from the application context, so the config
        // keeps no reference to the passed context itself.
        this.contentResolver = context.getApplicationContext().getContentResolver();
        this.resources = context.getApplicationContext().getResources();
        this.assets = context.getApplicationContext().getAssets();
        this.executorSupplier = executorSupplier;
        this.decoder = decoder;
        this.encoder = encoder;
        this.diskCacheEnabled = diskCacheEnabled;
        this.memoryCacheEnabled = memoryCacheEnabled;
        // Set to false here; no constructor argument controls downsampling, experiments or the
        // 2048 maxSize below.
        this.downsampleEnabled = false;
        // Declared as CacheFactory but given an EncodedCacheFactory, which createBitmapProducer
        // relies on when it casts back to reach the executor.
        this.encodedCacheFactory = encodedCacheFactory;
        this.poolFactory = poolFactory;
        this.bitmapCacheParams = bitmapCacheParams;
        this.smallImageCacheParams = smallImageCacheParams;
        this.mainDiskCacheConfig = mainDiskCacheConfig;
        this.smallImageDiskCacheConfig = smallImageDiskCacheConfig;
        this.progressiveJpegConfig = progressiveJpegConfig;
        this.imageTranscoderFactory = imageTranscoderFactory;
        new IntPair(decodeThreadsCount, 11);
        new IntPair(decodeThreadsCount, 11);
        this.maxSize = 2048;
        this.webViewAdapter = webViewAdapter;
        this.experimentsEnabled = false;
    }

    /**
     * Casts the stored factory back to EncodedCacheFactory for its executor; the input producer,
     * enabled flag and listener pass through unchanged, and each call returns a new producer.
     */
    public final BitmapProducer createBitmapProducer(com.facebook.imagepipeline.producers.Producer inputProducer, boolean enabled, ProducerListener producerListener) {
        return new BitmapProducer(((EncodedCacheFactory) this.encodedCacheFactory).executor, this.poolFactory, inputProducer, enabled, producerListener);
    }
}
