package com.google.android.gms.internal.auth;

import android.database.ContentObserver;

// Marks the GServices cache stale when the provider's data changes.
public final class r0_2 extends ContentObserver {
    public r0_2(int unused) {
        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        s0_2.d.set(true);
    }
}
