package com.google.android.gms.internal.cast;

// Cast features whose use is recorded.
public enum j1_2 {
    CAST_TRANSFER_TO_LOCAL_USED,
    INSTRUCTIONS_VIEW,
    CAST_TRANSFER_TO_LOCAL_ENABLED
}
