package com.reactnative.googlecast.api;

import com.google.android.gms.common.api.PendingResult;

/** Runs one cast call on its target and returns the call's pending result, which a JS promise then follows. */
public interface PendingCall {
    PendingResult startCall(Object target);
}
