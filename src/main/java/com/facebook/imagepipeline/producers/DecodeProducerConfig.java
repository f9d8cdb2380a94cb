package com.facebook.imagepipeline.producers;

/**
 * Decode producer settings: e allows downsampling, f allows it for network images too.
 */
public class DecodeProducerConfig {
    public final boolean downsampleEnabled;
    public final boolean downsampleEnabledForNetwork;

    public DecodeProducerConfig(boolean downsampleEnabled, boolean downsampleEnabledForNetwork) {
        this.downsampleEnabled = downsampleEnabled;
        this.downsampleEnabledForNetwork = downsampleEnabledForNetwork;
    }
}
