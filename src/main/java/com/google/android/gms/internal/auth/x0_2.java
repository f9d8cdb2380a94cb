package com.google.android.gms.internal.auth;

import android.content.Context;

import java.util.LinkedHashSet;

import exceptions.AuthApiException;

import settings.AuthSettings;

// An auth client for a set of scopes; b holds its context.
public class x0_2 {
    public Object b;
    public Object c;

    public x0_2(Context context, AuthSettings settings, LinkedHashSet scopes) throws AuthApiException {
        if (scopes == null || scopes.isEmpty()) {
            throw new AuthApiException("No scopes requested");
        }
        this.b = context;
        this.c = settings;
    }
}
