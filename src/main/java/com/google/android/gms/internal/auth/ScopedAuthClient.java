package com.google.android.gms.internal.auth;

import android.content.Context;

import java.util.LinkedHashSet;

import exceptions.AuthApiException;

import settings.AuthSettings;

// An auth client for a set of scopes; target holds its context.
public class ScopedAuthClient {
    public Object target;
    public Object payload;

    public ScopedAuthClient(Context context, AuthSettings settings, LinkedHashSet scopes) throws AuthApiException {
        if (scopes == null || scopes.isEmpty()) {
            throw new AuthApiException("No scopes requested");
        }
        this.target = context;
        this.payload = settings;
    }

    // A capture completed: target, when it listens for captures, is told which request it was for.
    public void dispatchCaptureCompleted(media.CaptureRequestInfo request, app.dispatch3.CaptureCallbackResult result) {
        if (target instanceof CaptureListener) {
            ((CaptureListener) target).onCaptureCompleted(request, result);
        }
    }

    public interface CaptureListener {
        void onCaptureCompleted(media.CaptureRequestInfo request, app.dispatch3.CaptureCallbackResult result);
    }
}
