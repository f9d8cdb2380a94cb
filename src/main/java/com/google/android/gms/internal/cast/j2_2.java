package com.google.android.gms.internal.cast;

import java.util.EnumMap;
import java.util.Map;

/** Counts how often each cast feature is used. */
public final class j2_2 {
    public static final Map<j1_2, Integer> counts = new EnumMap<>(j1_2.class);

    private j2_2() {
    }

    public static synchronized void a(j1_2 feature) {
        counts.merge(feature, 1, Integer::sum);
    }
}
