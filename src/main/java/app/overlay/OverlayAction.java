/*
 * A Runnable tied to an intro overlay and to the activity and highlight view it was shown with;
 * running it dismisses the overlay.
 */
package app.overlay;

import android.app.Activity;

import com.google.android.gms.cast.framework.internal.featurehighlight.HighlightView;
import com.google.android.gms.internal.cast.IntroOverlay;

/** Dismisses an introductory overlay once its highlight is tapped. */
public class OverlayAction implements Runnable {
    public final IntroOverlay overlay;
    public final Activity activity;
    public final HighlightView highlight;
    public final int type;

    public OverlayAction(IntroOverlay overlay, Activity activity, HighlightView highlight, int type) {
        this.overlay = overlay;
        this.activity = activity;
        this.highlight = highlight;
        this.type = type;
    }

    @Override
    public void run() {
        // The overlay's showing flag is checked first, so dismiss is only called on an overlay
        // that is still up.
        if (overlay.showing) {
            overlay.dismiss();
        }
    }
}
