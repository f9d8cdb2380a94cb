package k1;

import android.util.SparseArray;

import d1.c_2;

// The insets of each inset type (a bit mask: 7 system bars, 32 mandatory gestures).
public final class y1_2 {
    private final SparseArray<c_2> byType = new SparseArray<>();

    public y1_2 set(int type, c_2 insets) {
        byType.put(type, insets);
        return this;
    }

    public c_2 f(int type) {
        return byType.get(type, c_2.NONE);
    }
}
