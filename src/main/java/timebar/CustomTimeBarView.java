package timebar;

import android.graphics.Bitmap;

import android.content.Context;
import android.view.View;

public class CustomTimeBarView extends View {
    public CustomTimeBarView(Context context) {
        super(context);
    }

    // The preview thumbnail shown over the bar; null hides it.
    public Bitmap previewBitmap;

    public static void showBitmap(CustomTimeBarView view, Bitmap bitmap) {
        if (view == null) {
            return;
        }
        view.previewBitmap = bitmap;
        view.invalidate();
    }
}
