package android.support.v4.media;

import android.content.Context;
import android.view.GestureDetector;

/** Holds the gesture detector of a highlight (or, for a menu, its popup) in b. */
public class GestureDetectorHolder {
    public Object b;

    public GestureDetectorHolder(Context context, GestureDetector.OnGestureListener listener, int flags) {
        this.b = new GestureDetector(context, listener);
    }
}
