package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

import app.dispatch3.PlayerSurfaceListener;

/**
 * The video Surface, the SurfaceTexture behind it and the players drawing to it.
 */
public class VideoSurfaceHolder {
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public final CopyOnWriteArrayList<PlayerSurfaceListener> surfaceListeners = new CopyOnWriteArrayList<>();
}
