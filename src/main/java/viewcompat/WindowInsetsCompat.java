package viewcompat;

import k1.InsetsByType;

// Window insets handed to an insets listener.
public final class WindowInsetsCompat {
    public final InsetsByType a;

    public WindowInsetsCompat(InsetsByType impl) {
        this.a = impl;
    }

    // The system window bottom inset.
    public int a() {
        return a.f(7).d;
    }
}
