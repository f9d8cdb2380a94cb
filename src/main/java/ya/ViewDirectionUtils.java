/*
 * True when the view's resolved layout direction is right-to-left.
 */
package ya;

import android.view.View;

public final class ViewDirectionUtils {
    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
