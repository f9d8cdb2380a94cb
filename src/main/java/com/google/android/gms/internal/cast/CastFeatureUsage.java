package com.google.android.gms.internal.cast;

import java.util.EnumSet;
import java.util.Set;

// Records which cast features have been used.
public final class CastFeatureUsage {
    public static final Set<CastFeature> used = EnumSet.noneOf(CastFeature.class);

    public static synchronized void markUsed(CastFeature feature) {
        used.add(feature);
    }
}
