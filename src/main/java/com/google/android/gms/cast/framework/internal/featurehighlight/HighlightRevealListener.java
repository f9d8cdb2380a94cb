/*
 * Reveals the highlight view on its first layout change.
 */
package com.google.android.gms.cast.framework.internal.featurehighlight;

import android.view.View;

/** Shows the highlight once it has been laid out. */
public class HighlightRevealListener implements View.OnLayoutChangeListener {
    private final HighlightView highlight;

    public HighlightRevealListener(HighlightView highlight) {
        this.highlight = highlight;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        highlight.setVisibility(View.VISIBLE);
        // Unregisters itself inside the callback, so later layouts never change the highlight's
        // visibility again.
        highlight.removeOnLayoutChangeListener(this);
    }
}
