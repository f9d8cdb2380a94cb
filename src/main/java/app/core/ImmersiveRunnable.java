package app.core;

/**
 * A configuration option, named by id.
 */
public final class ImmersiveRunnable {
    public final String id;

    public ImmersiveRunnable(String id) {
        this.id = id;
    }
}
