package androidx.mediarouter.app;

import android.content.Context;
import android.view.View;

/** The cast (media route) button. */
public class c_2 extends View {
    public c_2(Context context) {
        super(context);
    }
}
