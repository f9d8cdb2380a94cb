package com.facebook.imagepipeline.producers;

/**
 * A producer's work, handed to an executor.
 */
public abstract class m0_2 implements Runnable {
}
