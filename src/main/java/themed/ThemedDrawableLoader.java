/*
 * Loads a drawable resource through ResourcesCompat, resolving its theme attributes against the
 * given theme.
 */
package themed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

public final class ThemedDrawableLoader {

    public static Drawable load(Resources resources, int resId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(resources, resId, theme);
    }
}
