/*
 * Wraps a view; dismiss hides it with GONE, so it takes no layout space.
 */
package gesture;

import android.view.View;

public class GestureOverlay {
    public final View view;

    public GestureOverlay(View view) {
        this.view = view;
    }

    public void dismiss() {
        view.setVisibility(View.GONE);
    }
}
