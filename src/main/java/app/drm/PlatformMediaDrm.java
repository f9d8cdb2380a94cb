/*
 * Opens the platform MediaDrm for a scheme UUID on construction; an unsupported scheme throws
 * UnsupportedSchemeException, so no object is created.
 */
package app.drm;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;

import java.util.UUID;

// The platform's DRM for one scheme.
public class PlatformMediaDrm {
    public final MediaDrm mediaDrm;

    public PlatformMediaDrm(UUID uuid) throws UnsupportedSchemeException {
        this.mediaDrm = new MediaDrm(uuid);
    }
}
