package com.google.android.gms.cast.framework.internal.featurehighlight;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import app.overlay.OverlayAction;

/** The highlight around an overlay's anchor view, with its helpText and its tap detector gestureDetectorHolder. */
public class HighlightView extends FrameLayout {
    public HelpTextView helpText;
    public View anchorView;
    public OverlayAction tapAction;
    public android.support.v4.media.GestureDetectorHolder gestureDetectorHolder;

    public HighlightView(Activity activity) {
        super(activity);
    }

    public final void setHighlightColor(int color) {
        setBackgroundColor(color);
    }
}
