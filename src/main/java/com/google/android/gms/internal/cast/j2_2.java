package com.google.android.gms.internal.cast;

import java.util.EnumSet;
import java.util.Set;

// Records which cast features have been used.
public final class j2_2 {
    public static final Set<j1_2> used = EnumSet.noneOf(j1_2.class);

    public static synchronized void a(j1_2 feature) {
        used.add(feature);
    }
}
