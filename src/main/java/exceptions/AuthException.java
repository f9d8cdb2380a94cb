/*
 * Wraps an AuthApiException, reusing its message and keeping it as the cause.
 */
package exceptions;

public class AuthException extends Exception {
    public AuthException(AuthApiException cause) {
        super(cause.getMessage(), cause);
    }
}
