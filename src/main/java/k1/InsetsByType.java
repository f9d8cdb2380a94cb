package k1;

import android.util.SparseArray;

import d1.Insets;

// The insets of each inset type (a bit mask: 7 system bars, 32 mandatory gestures).
public final class InsetsByType {
    private final SparseArray<Insets> byType = new SparseArray<>();

    public InsetsByType set(int type, Insets insets) {
        byType.put(type, insets);
        return this;
    }

    public Insets getInsets(int type) {
        return byType.get(type, Insets.NONE);
    }
}
