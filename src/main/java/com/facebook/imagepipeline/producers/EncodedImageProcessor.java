package com.facebook.imagepipeline.producers;

import b9.EncodedImage;

public interface EncodedImageProcessor {
    void a(EncodedImage encodedImage, int status);
}
