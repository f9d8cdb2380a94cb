package com.google.android.gms.internal.auth;

import android.database.ContentObserver;

// Marks the GServices cache stale when the provider's data changes.
public final class GservicesChangeObserver extends ContentObserver {
    public GservicesChangeObserver(int unused) {
        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        GservicesCache.invalidated.set(true);
    }
}
