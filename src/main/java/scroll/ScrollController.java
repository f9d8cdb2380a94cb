package scroll;

import android.view.View;

/**
 * Brings a scrolling view up to date on the next frame.
 */
public class ScrollController {
    public final View view;

    public ScrollController(View view) {
        this.view = view;
    }

    public void update() {
        view.postInvalidateOnAnimation();
    }
}
