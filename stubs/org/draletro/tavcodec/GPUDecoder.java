// Stand-in for the beauty engine (org.draletro, a native renderer that is not here): it renders nothing, so the project's code runs.
package org.draletro.tavcodec;

import android.os.HandlerThread;

public class GPUDecoder {
    // The async release's work: runs the release, then ends the release thread.
    public static void a(Runnable release, HandlerThread thread) {
        if (release != null) {
            release.run();
        }
        if (thread != null) {
            thread.quitSafely();
        }
    }
}
