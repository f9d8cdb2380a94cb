package com.facebook.imagepipeline.producers;

/**
 * Decode producer settings: e allows downsampling, f allows it for network images too.
 */
public class DecodeProducerConfig {
    public final boolean e;
    public final boolean f;

    public DecodeProducerConfig(boolean downsampleEnabled, boolean downsampleEnabledForNetwork) {
        this.e = downsampleEnabled;
        this.f = downsampleEnabledForNetwork;
    }
}
