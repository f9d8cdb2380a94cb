package com.google.android.gms.internal.cast;

/** Cast features whose use is counted. */
public enum CastFeature {
    CAST_TRANSFER_TO_LOCAL_USED,
    CAST_TRANSFER_TO_LOCAL_ENABLED,
    INSTRUCTIONS_VIEW
}
