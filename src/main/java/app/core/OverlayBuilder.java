package app.core;

import android.app.Activity;
import android.view.View;

import app.callback.DispatchListener;

/** Sets up an introductory overlay: the activity, the button it points at, single-time and its dismiss listener. */
public class OverlayBuilder {
    public final Activity activity;
    public final View anchor;
    public boolean singleTime;
    public DispatchListener listener;

    public OverlayBuilder(Activity activity, androidx.mediarouter.app.CastButton button) {
        this.activity = activity;
        this.anchor = button;
    }
}
