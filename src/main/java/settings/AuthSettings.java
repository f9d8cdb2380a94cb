package settings;

// Settings an auth client is created with.
public class AuthSettings {
}
