package com.google.android.gms.internal.cast;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.callback.DispatchListener;
import app.core.OverlayBuilder;

/** The introductory overlay over a cast button: shown once per activity, dismissed through dismiss(). */
public class IntroOverlay extends RelativeLayout {
    public final Activity activity;
    public final View anchor;
    public final boolean singleTime;
    public final DispatchListener listener;
    public CharSequence helpText;
    public int highlightColor;
    public boolean showing;

    public IntroOverlay(OverlayBuilder builder) {
        super(builder.activity);
        this.activity = builder.activity;
        this.anchor = builder.anchor;
        this.singleTime = builder.singleTime;
        this.listener = builder.listener;
    }

    /** Removes the overlay, marks a single-time overlay as shown and tells the listener. */
    public final void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        showing = false;
        if (singleTime) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("googlecast-introOverlayShown", true).apply();
        }
        if (listener != null) {
            listener.onOverlayDismissed();
        }
    }
}
