package viewcompat;

import k1.InsetsByType;

// Window insets handed to an insets listener.
public final class WindowInsetsCompat {
    public final InsetsByType insetsByType;

    public WindowInsetsCompat(InsetsByType impl) {
        this.insetsByType = impl;
    }

    // The system window bottom inset.
    public int getSystemWindowInsetBottom() {
        return insetsByType.getInsets(7).bottom;
    }
}
