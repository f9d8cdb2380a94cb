package android.support.v4.media;

import android.content.Context;
import android.view.GestureDetector;

/** Holds the gesture detector of a highlight (or, for a menu, its popup) in b. */
public class GestureDetectorHolder {
    public Object detector;

    public GestureDetectorHolder(Context context, GestureDetector.OnGestureListener listener, int flags) {
        this.detector = new GestureDetector(context, listener);
    }
}
