package pool;

/**
 * A pool that keeps at most maxSize instances.
 */
public final class BoundedPool {
    public final int maxSize;

    public BoundedPool(int maxSize) {
        this.maxSize = maxSize;
    }
}
