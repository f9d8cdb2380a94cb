/*
 * Builds a ScopedAuthClient from a context, settings and an ordered scope set, rethrowing any
 * AuthApiException from its constructor wrapped in an AuthException, so callers handle one checked
 * exception type.
 */
package app.auth;

import android.content.Context;

import com.google.android.gms.internal.auth.ScopedAuthClient;

import java.util.LinkedHashSet;

import settings.AuthSettings;

import exceptions.AuthException;
import exceptions.AuthApiException;

public final class AuthClientFactory {

    public static ScopedAuthClient create(Context context, AuthSettings settings, LinkedHashSet scopes) throws AuthException {
        try {
            return new ScopedAuthClient(context, settings, scopes);
        } catch (AuthApiException e) {
            throw new AuthException(e);
        }
    }
}
