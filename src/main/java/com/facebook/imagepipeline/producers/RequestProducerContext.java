package com.facebook.imagepipeline.producers;

import java.util.HashMap;
import java.util.Map;

import image.ImageRequest;

/**
 * The context a request is produced in: the request and the extras put on the way.
 */
public class RequestProducerContext {
    public final ImageRequest imageRequest;
    public final Map<String, Object> extras = new HashMap<>();

    public RequestProducerContext(ImageRequest request) {
        this.imageRequest = request;
    }

    // Puts value under key.
    public void putExtra(Object value, String key) {
        extras.put(key, value);
    }
}
