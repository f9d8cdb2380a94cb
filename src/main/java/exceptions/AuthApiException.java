package exceptions;

// Thrown when an auth client can't be created.
public class AuthApiException extends Exception {
    public AuthApiException(String message) {
        super(message);
    }
}
