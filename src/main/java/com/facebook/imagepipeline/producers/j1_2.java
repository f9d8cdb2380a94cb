package com.facebook.imagepipeline.producers;

/**
 * Hands producer work off to other threads.
 */
public interface j1_2 {
    void f(m0_2 runnable);

    void h(h1_2 runnable);
}
