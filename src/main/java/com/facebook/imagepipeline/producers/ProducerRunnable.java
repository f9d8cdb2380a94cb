package com.facebook.imagepipeline.producers;

/**
 * A producer's work, handed to an executor.
 */
public abstract class ProducerRunnable implements Runnable {
}
