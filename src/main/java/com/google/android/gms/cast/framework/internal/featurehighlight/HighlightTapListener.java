/*
 * Gesture callback that runs the given OverlayAction on each single tap-up.
 */
package com.google.android.gms.cast.framework.internal.featurehighlight;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.overlay.OverlayAction;

/** Runs the overlay's action when the highlight is tapped. */
public class HighlightTapListener extends GestureDetector.SimpleOnGestureListener {
    private final OverlayAction action;

    public HighlightTapListener(View anchor, OverlayAction action) {
        this.action = action;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        action.run();
        // Returning true tells the GestureDetector that the tap was handled.
        return true;
    }
}
