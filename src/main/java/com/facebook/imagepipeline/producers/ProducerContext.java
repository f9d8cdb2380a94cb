package com.facebook.imagepipeline.producers;

// The context of one producer request.
public class ProducerContext {
}
