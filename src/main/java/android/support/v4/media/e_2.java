package android.support.v4.media;

import android.content.Context;
import android.view.GestureDetector;

/** Holds the gesture detector of a highlight (or, for a menu, its popup) in b. */
public class e_2 {
    public Object b;

    public e_2(Context context, GestureDetector.OnGestureListener listener, int flags) {
        this.b = new GestureDetector(context, listener);
    }
}
