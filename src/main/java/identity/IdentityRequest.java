package identity;

// The sign-in session a request belongs to.
public class IdentityRequest {
    public String sessionId;
}
