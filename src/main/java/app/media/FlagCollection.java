package app.media;

import android.util.SparseBooleanArray;

// A fixed set of int flags.
public final class FlagCollection {
    public final SparseBooleanArray flags;

    public FlagCollection(SparseBooleanArray flags) {
        this.flags = flags;
    }
}
