package timebar;

import android.view.View;

// Lays the time bar out again.
public class TimeBarRenderer {
    public final View view;

    public TimeBarRenderer(View view) {
        this.view = view;
    }

    public void updateLayout() {
        view.requestLayout();
    }
}
