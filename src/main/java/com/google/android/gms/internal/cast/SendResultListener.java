/*
 * Routes both outcomes of one send task into one pending message status, so the same object can be
 * registered as the task's success and failure listener.
 */
package com.google.android.gms.internal.cast;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingMessageStatus;

import tasks.FailureListener;
import tasks.SuccessListener;

/** Sets the pending result from the send task: success, the API error's status, or an internal error. */
public class SendResultListener implements SuccessListener, FailureListener {
    private final PendingMessageStatus pending;

    public SendResultListener(PendingMessageStatus pending) {
        this.pending = pending;
    }

    @Override
    public void onSuccess(Object result) {
        pending.setResult(Status.RESULT_SUCCESS);
    }

    @Override
    public void onFailure(Exception error) {
        // An ApiException already carries its own status, so that status is passed on unchanged.
        // Any other exception becomes INTERNAL_ERROR with the exception's message, which may be
        // null.
        pending.setResult(error instanceof ApiException
                ? ((ApiException) error).getStatus()
                : new Status(CommonStatusCodes.INTERNAL_ERROR, error.getMessage()));
    }
}
