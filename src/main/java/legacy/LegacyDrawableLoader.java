/*
 * Loads a drawable resource by id for a context through ContextCompat and returns it.
 */
package legacy;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class LegacyDrawableLoader {

    public static Drawable loadLegacyDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
