package app.dispatch3;

/**
 * Ties a player to a video surface holder's surface.
 */
public class PlayerSurfaceListener {
    public final ExoPlayerImpl player;

    public PlayerSurfaceListener(ExoPlayerImpl player) {
        this.player = player;
    }
}
