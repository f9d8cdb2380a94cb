package app.drm;

// DRM can't be used: reason 1 the scheme is unsupported, 2 the DRM failed to start.
public class DrmUnsupportedException extends Exception {
    public final int reason;

    public DrmUnsupportedException(Exception cause, int reason) {
        super(cause);
        this.reason = reason;
    }
}
