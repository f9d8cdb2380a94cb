package app.auth;

import android.content.Context;

import com.google.android.gms.internal.auth.x0_2;

import java.util.LinkedHashSet;

import settings.AuthSettings;

import exceptions.AuthException;
import exceptions.AuthApiException;

public final class AuthClientFactory {

    /**
     * AuthApiException from the constructor is rethrown wrapped in AuthException, so callers catch
     * one type.
     */
    public static x0_2 create(Context context, AuthSettings settings, LinkedHashSet scopes) throws AuthException {
        try {
            return new x0_2(context, settings, scopes);
        } catch (AuthApiException e) {
            throw new AuthException(e);
        }
    }
}
