package com.facebook.imagepipeline.producers;

/**
 * A producer task that a queue may hold back.
 */
public class DeferrableProducerTask {
}
