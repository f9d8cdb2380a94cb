package androidx.mediarouter.app;

import android.content.Context;
import android.view.View;

/** The cast (media route) button. */
public class CastButton extends View {
    public CastButton(Context context) {
        super(context);
    }
}
