package com.facebook.imagepipeline.producers;

/**
 * A producer of images for the next producer in the pipeline.
 */
public class Producer {
}
