package com.facebook.imagepipeline.producers;

/**
 * Decode producer settings: downsampling allowed, and allowed for network images too.
 */
public class DecodeProducerConfig {
    public final boolean downsampleEnabled;
    public final boolean downsampleEnabledForNetwork;

    public DecodeProducerConfig(boolean downsampleEnabled, boolean downsampleEnabledForNetwork) {
        this.downsampleEnabled = downsampleEnabled;
        this.downsampleEnabledForNetwork = downsampleEnabledForNetwork;
    }
}
