package com.reactnative.googlecast.api;

import com.google.android.gms.common.api.PendingResult;

// Runs a call on the client and hands back its pending result.
public interface s_2 {
    PendingResult a_4(Object client);
}
