package com.facebook.imagepipeline.producers;

// The consumer a producer's results go to.
public class Consumer {
}
