/*
 * Callback that takes a view and its insets and returns the insets to apply.
 */
package viewcompat;

import android.view.View;

public interface InsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
