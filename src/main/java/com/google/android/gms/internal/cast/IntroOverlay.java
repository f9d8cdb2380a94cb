package com.google.android.gms.internal.cast;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.callback.DispatchListener;
import app.core.OverlayBuilder;

/** The introductory overlay over a cast button: shown once per activity, dismissed through a(). */
public class IntroOverlay extends RelativeLayout {
    public final Activity b;
    public final View d;
    public final boolean a;
    public final DispatchListener listener;
    public CharSequence e;
    public int g;
    public boolean f;

    public IntroOverlay(OverlayBuilder builder) {
        super(builder.activity);
        this.b = builder.activity;
        this.d = builder.anchor;
        this.a = builder.singleTime;
        this.listener = builder.listener;
    }

    /** Removes the overlay, marks a single-time overlay as shown and tells the listener. */
    public final void a() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        f = false;
        if (a) {
            PreferenceManager.getDefaultSharedPreferences(b).edit().putBoolean("googlecast-introOverlayShown", true).apply();
        }
        if (listener != null) {
            listener.onOverlayDismissed();
        }
    }
}
