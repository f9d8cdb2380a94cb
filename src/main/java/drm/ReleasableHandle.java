package drm;

/**
 * A handle on resource, taken from owner; listener is told when it is released.
 */
public class ReleasableHandle {
    public boolean released;
    public final ReleaseListener listener;
    public final Object resource;
    public final DrmSessionHolder owner;

    public ReleasableHandle(DrmSessionHolder owner, Object resource, ReleaseListener listener) {
        this.owner = owner;
        this.resource = resource;
        this.listener = listener;
        owner.handles.add(this);
    }
}
