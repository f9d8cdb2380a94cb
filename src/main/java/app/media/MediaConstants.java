package app.media;

import java.util.UUID;

public final class MediaConstants {
    // The Widevine DRM scheme.
    public static final UUID DEFAULT_DRM_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
}
