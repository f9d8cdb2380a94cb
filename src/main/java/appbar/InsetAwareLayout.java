package appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import viewcompat.WindowInsetsCompat;

// A bar layout that keeps the last window insets and draws a status bar foreground under the top inset.
public class InsetAwareLayout extends LinearLayout {
    public WindowInsetsCompat lastInsets;
    public Drawable statusBarForeground;

    public InsetAwareLayout(Context context) {
        super(context);
    }

    public int getTopInset() {
        return lastInsets != null ? lastInsets.insetsByType.getInsets(7).top : 0;
    }
}
