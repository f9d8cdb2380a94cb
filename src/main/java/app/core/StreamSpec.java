package app.core;

import android.util.Range;
import android.util.Size;

import app.camera.DynamicRange;

/** How a camera stream is set up: resolution, dynamic range, frame-rate range, options and zero-shutter-lag off. */
public class StreamSpec {
    public final Size resolution;
    public final DynamicRange dynamicRange;
    public final Range expectedFrameRateRange;
    public final OptionsSource implementationOptions;
    public final Boolean zslDisabled;

    public StreamSpec(Size resolution, DynamicRange dynamicRange, Range expectedFrameRateRange, OptionsSource implementationOptions, Boolean zslDisabled) {
        this.resolution = resolution;
        this.dynamicRange = dynamicRange;
        this.expectedFrameRateRange = expectedFrameRateRange;
        this.implementationOptions = implementationOptions;
        this.zslDisabled = zslDisabled;
    }
}
