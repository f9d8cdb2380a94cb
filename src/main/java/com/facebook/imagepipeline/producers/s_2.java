package com.facebook.imagepipeline.producers;

/**
 * Decode producer settings: e allows downsampling, f allows it for network images too.
 */
public class s_2 {
    public final boolean e;
    public final boolean f;

    public s_2(boolean downsampleEnabled, boolean downsampleEnabledForNetwork) {
        this.e = downsampleEnabled;
        this.f = downsampleEnabledForNetwork;
    }
}
