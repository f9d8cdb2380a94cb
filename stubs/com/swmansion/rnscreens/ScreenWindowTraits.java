// Stand-in for react-native-screens, a React Native community module: the window's status bar style.
package com.swmansion.rnscreens;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsetsController;

public final class ScreenWindowTraits {
    private ScreenWindowTraits() {
    }

    // Sets the status bar icons dark for "dark" content, light otherwise.
    public static void a(Activity activity, String style) {
        WindowInsetsController controller = activity.getWindow().getDecorView().getWindowInsetsController();
        if (controller == null) {
            return;
        }
        int light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        controller.setSystemBarsAppearance("dark".equals(style) ? light : 0, light);
    }
}
