package display;

import android.view.WindowManager;

// Thin wrapper around the API 28 display cutout attribute.
public abstract class WindowAttributesHelper {
    public static void allowCutoutOverlap(WindowManager.LayoutParams layoutParams) {
        // Content may extend into the cutout on the short edges of the screen.
        layoutParams.layoutInDisplayCutoutMode = 1 /* LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES */;
    }
}
