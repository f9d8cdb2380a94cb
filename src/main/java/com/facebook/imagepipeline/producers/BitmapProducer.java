/*
 * Immutable bundle of the collaborators that a bitmap stage needs: an executor, a pool factory, an
 * upstream producer, an on/off flag and a listener. It only stores them; every field is final and
 * set once in the constructor.
 */
package com.facebook.imagepipeline.producers;

import imagecore.PoolFactory;
import listeners.ProducerListener;

import java.util.concurrent.Executor;

/**
 * The producer that turns the input producer's images into bitmaps on the executor.
 */
public final class BitmapProducer {
    public final Executor executor;
    public final PoolFactory poolFactory;
    public final Producer inputProducer;
    public final boolean enabled;
    public final ProducerListener listener;

    public BitmapProducer(Executor executor, PoolFactory poolFactory, Producer inputProducer, boolean enabled, ProducerListener listener) {
        this.executor = executor;
        this.poolFactory = poolFactory;
        this.inputProducer = inputProducer;
        this.enabled = enabled;
        this.listener = listener;
    }
}
