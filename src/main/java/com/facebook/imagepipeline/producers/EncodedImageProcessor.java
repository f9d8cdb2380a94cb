/*
 * Receives an encoded image along with an integer status code.
 */
package com.facebook.imagepipeline.producers;

import b9.EncodedImage;

public interface EncodedImageProcessor {
    void process(EncodedImage encodedImage, int status);
}
