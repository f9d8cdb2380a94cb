package com.facebook.imagepipeline.producers;

/**
 * Hands producer work off to other threads.
 */
public interface ProducerWorkHandoff {
    void handOff(ProducerRunnable runnable);

    void remove(DeferrableProducerTask runnable);
}
