package app.fs;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.facebook.react.bridge.Callback;

/** Answers the JS callback once, as (null, path), when the scanner has finished with a path. */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    private final Callback callback;
    private boolean answered;

    public ScanCompletedListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void onScanCompleted(String path, Uri uri) {
        if (!answered) {
            answered = true;
            callback.invoke(null, path);
        }
    }
}
