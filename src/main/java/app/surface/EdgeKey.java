package app.surface;

import android.graphics.Rect;

/** How a processing edge maps its input side onto its output side. */
public class EdgeKey {
    public final Side input;
    public final Side output;

    public EdgeKey(Side input, Side output) {
        this.input = input;
        this.output = output;
    }

    /** One side of an edge: crop, rotation, mirroring and pixel format. */
    public static class Side {
        public final Rect cropRect;
        public final int rotationDegrees;
        public final boolean mirroring;
        public final int format;

        public Side(Rect cropRect, int rotationDegrees, boolean mirroring, int format) {
            this.cropRect = cropRect;
            this.rotationDegrees = rotationDegrees;
            this.mirroring = mirroring;
            this.format = format;
        }
    }
}
