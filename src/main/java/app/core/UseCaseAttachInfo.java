/*
 * Bundles a use case's session config, use case config, stream spec and capture types, fixed at
 * construction. It also holds two flags, attached and active, that start false and are changed by
 * direct assignment.
 */
package app.core;

import java.util.List;

public final class UseCaseAttachInfo {
    public boolean attached = false;
    public boolean active = false;
    public final SessionConfig sessionConfig;
    public final UseCaseConfig useCaseConfig;
    public final StreamSpec streamSpec;
    public final List captureTypes;

    public UseCaseAttachInfo(SessionConfig sessionConfig, UseCaseConfig useCaseConfig, StreamSpec streamSpec, List captureTypes) {
        this.sessionConfig = sessionConfig;
        this.useCaseConfig = useCaseConfig;
        this.streamSpec = streamSpec;
        this.captureTypes = captureTypes;
    }

    /**
     * Prints all six fields, flags included.
     */
    @Override
    public final String toString() {
        return "UseCaseAttachInfo{mSessionConfig=" + this.sessionConfig + ", mUseCaseConfig=" + this.useCaseConfig + ", mStreamSpec=" + this.streamSpec + ", mCaptureTypes=" + this.captureTypes + ", mAttached=" + this.attached + ", mActive=" + this.active + '}';
    }
}
