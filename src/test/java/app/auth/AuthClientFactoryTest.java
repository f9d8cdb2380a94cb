/*
 * Checks that AuthClientFactory.create returns a client bound to the given context when a scope is
 * requested, and that an empty scope set makes it throw an AuthException whose cause is an
 * AuthApiException.
 */
package app.auth;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import exceptions.AuthApiException;
import exceptions.AuthException;

import java.util.LinkedHashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import settings.AuthSettings;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthClientFactoryTest {
    @Test
    public void createsAClientAndWrapsItsFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LinkedHashSet<String> scopes = new LinkedHashSet<>();
        scopes.add("email");
        // The created client's target is the exact context passed in.
        assertSame(context, AuthClientFactory.create(context, new AuthSettings(), scopes).target);
        try {
            // The raw, empty scope set is the failing case.
            AuthClientFactory.create(context, new AuthSettings(), new LinkedHashSet());
            fail();
        } catch (AuthException e) {
            assertTrue(e.getCause() instanceof AuthApiException);
        }
    }
}
