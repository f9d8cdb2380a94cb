package com.google.android.gms.internal.auth;

import android.content.Context;

import java.util.LinkedHashSet;

import exceptions.AuthApiException;

import settings.AuthSettings;

// An auth client for a set of scopes; b holds its context.
public class ScopedAuthClient {
    public Object b;
    public Object c;

    public ScopedAuthClient(Context context, AuthSettings settings, LinkedHashSet scopes) throws AuthApiException {
        if (scopes == null || scopes.isEmpty()) {
            throw new AuthApiException("No scopes requested");
        }
        this.b = context;
        this.c = settings;
    }

    // A capture completed: b, when it listens for captures, is told which request it was for.
    public void R(media.CaptureRequestInfo request, app.dispatch3.CaptureCallbackResult result) {
        if (b instanceof CaptureListener) {
            ((CaptureListener) b).onCaptureCompleted(request, result);
        }
    }

    public interface CaptureListener {
        void onCaptureCompleted(media.CaptureRequestInfo request, app.dispatch3.CaptureCallbackResult result);
    }
}
