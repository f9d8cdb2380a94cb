package castmodel;

// How a cast session is started.
public class SessionConfig {
    public SessionOptions options;
}
