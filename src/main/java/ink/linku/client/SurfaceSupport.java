/*
 * Static helpers that attach a Context to an AudioTrack builder, tie a SurfaceView's surface
 * lifetime to view attachment, and create a SurfaceSyncGroup under a fixed name.
 */
package ink.linku.client;

import android.content.Context;
import android.media.AudioTrack;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

// Thin wrappers around newer platform View / AudioTrack calls.
public abstract class SurfaceSupport {
    public static void setAudioContext(AudioTrack.Builder builder, Context context) {
        builder.setContext(context);
    }

    public static void setSurfaceLifecycle(SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(2 /* SurfaceView.SURFACE_LIFECYCLE_FOLLOWS_ATTACHMENT */);
    }

    public static SurfaceSyncGroup createSyncGroup() {
        // Every call uses the same name, so groups created here cannot be told apart by name.
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }
}
