/*
 * A DrmManager configuration for one scheme, named by its UUID, fixed at construction: keys come
 * through the LicenseRequestCallback, and the other fields set session use, clear-track playback,
 * retries and keepalive. The constructor keeps the parameter map and the track-type array by
 * reference, so they stay shared with the caller.
 */
package app.drm;

import java.util.HashMap;
import java.util.UUID;

import app.animation.RetryPolicy;
import app.provider.FixedDrmProvider;

// A DRM manager for one scheme, getting its keys through the licence callback.
public class DefaultDrmManager extends DrmManager {
    public final UUID uuid;
    public final FixedDrmProvider provider;
    public final LicenseRequestCallback callback;
    public final HashMap<String, String> keyRequestParameters;
    public final boolean multiSession;
    public final int[] clearTrackTypes;
    public final boolean playClearSamplesWithoutKeys;
    public final RetryPolicy retryPolicy;
    public final long sessionKeepaliveMs;

    /**
     * No validation happens here: a null callback or a negative keepalive is stored as is.
     */
    public DefaultDrmManager(UUID uuid, FixedDrmProvider provider, LicenseRequestCallback callback,
            HashMap<String, String> keyRequestParameters, boolean multiSession, int[] clearTrackTypes,
            boolean playClearSamplesWithoutKeys, RetryPolicy retryPolicy, long sessionKeepaliveMs) {
        this.uuid = uuid;
        this.provider = provider;
        this.callback = callback;
        this.keyRequestParameters = keyRequestParameters;
        this.multiSession = multiSession;
        this.clearTrackTypes = clearTrackTypes;
        this.playClearSamplesWithoutKeys = playClearSamplesWithoutKeys;
        this.retryPolicy = retryPolicy;
        this.sessionKeepaliveMs = sessionKeepaliveMs;
    }
}
