package com.facebook.imagepipeline.producers;

/**
 * Hands producer work off to other threads.
 */
public interface ProducerWorkHandoff {
    void f(ProducerRunnable runnable);

    void h(DeferrableProducerTask runnable);
}
