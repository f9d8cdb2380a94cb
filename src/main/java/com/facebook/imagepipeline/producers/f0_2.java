package com.facebook.imagepipeline.producers;

import b9.EncodedImage;

public interface f0_2 {
    void a(EncodedImage encodedImage, int status);
}
