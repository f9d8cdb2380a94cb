package app.camera;

/** A stream's dynamic range (SDR or an HDR format). */
public class DynamicRange {
}
