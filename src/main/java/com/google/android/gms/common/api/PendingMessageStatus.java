package com.google.android.gms.common.api;

import android.os.Looper;

import com.google.android.gms.common.api.internal.BasePendingResult;

/** The status of a message sent to the receiver, pending until the send completes. */
public class PendingMessageStatus extends BasePendingResult<Status> {
    public PendingMessageStatus() {
        super(Looper.getMainLooper());
    }

    @Override
    protected Status createFailedResult(Status status) {
        return status;
    }
}
