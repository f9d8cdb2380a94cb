package app.config;

// A source's DRM settings: licence server, its request headers as name/value pairs, and multi-session use.
public class DrmSettings {
    public String licenseUri;
    public String[] requestHeaders = new String[0];
    public boolean multiSession;
}
