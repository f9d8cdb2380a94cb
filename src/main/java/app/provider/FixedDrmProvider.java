package app.provider;

import app.drm.PlatformMediaDrm;

// Hands out the one DRM it was given.
public class FixedDrmProvider {
    public final PlatformMediaDrm mediaDrm;

    public FixedDrmProvider(PlatformMediaDrm mediaDrm) {
        this.mediaDrm = mediaDrm;
    }
}
