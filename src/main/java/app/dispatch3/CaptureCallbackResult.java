package app.dispatch3;

/** What a capture came to: its frame number. */
public class CaptureCallbackResult {
    public final long frameNumber;

    public CaptureCallbackResult(long frameNumber) {
        this.frameNumber = frameNumber;
    }
}
