package viewcompat;

import k1.y1_2;

// Window insets handed to an insets listener.
public final class WindowInsetsCompat {
    public final y1_2 a;

    public WindowInsetsCompat(y1_2 impl) {
        this.a = impl;
    }

    // The system window bottom inset.
    public int a() {
        return a.f(7).d;
    }
}
