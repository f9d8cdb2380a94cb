/*
 * Holds one side of a surface transform in final fields; it computes nothing, and rotation and
 * mirroring are stored exactly as passed, so any range on them is the builder's concern.
 */
package app.camera;

import android.graphics.Rect;
import android.util.Size;

import app.core.DeferrableSurface;

/** One side of a surface transform: size, crop, surface, rotation and mirroring. */
public class TransformInfo {
    public final Size size;
    public final Rect cropRect;
    public final DeferrableSurface surface;
    public final int rotationDegrees;
    public final boolean mirroring;

    public TransformInfo(Size size, Rect cropRect, DeferrableSurface surface, int rotationDegrees, boolean mirroring) {
        this.size = size;
        this.cropRect = cropRect;
        this.surface = surface;
        this.rotationDegrees = rotationDegrees;
        this.mirroring = mirroring;
    }
}
