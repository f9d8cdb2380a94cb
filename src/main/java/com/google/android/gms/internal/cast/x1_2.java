package com.google.android.gms.internal.cast;

/** Builds a session log record around its transfer status. */
public class x1_2 extends n5_2 {
    public x1_2(y1_2 record) {
        super(record);
    }

    public final Object d() {
        return ((y1_2) b).transfer;
    }

    public final void e(t1_2 transfer) {
        c();
        ((y1_2) b).transfer = transfer;
    }
}
