package app.drm;

// Opens the DRM sessions a player decrypts with.
public class DrmManager {
}
