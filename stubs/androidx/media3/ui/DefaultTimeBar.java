// Stand-in for media3-ui's DefaultTimeBar (the real class has no public stop-scrubbing call): the scrubbing state only.
package androidx.media3.ui;

import android.content.Context;
import android.view.View;

public class DefaultTimeBar extends View {
    public boolean scrubbing;

    public DefaultTimeBar(Context context) {
        super(context);
    }

    // Stops scrubbing; canceled tells whether the scrub position is dropped.
    public void d(boolean canceled) {
        scrubbing = false;
        invalidate();
    }
}
