package androidx.appcompat.widget;

/**
 * The parts a task factory is built from: four executors, the task and resource listeners and the
 * pool.
 */
public final class TaskFactoryParts {
    public final Object diskCacheExecutor;
    public final Object sourceExecutor;
    public final Object sourceUnlimitedExecutor;
    public final Object animationExecutor;
    public final Object taskListener;
    public final Object resourceListener;
    public final Object pool;

    public TaskFactoryParts(Object a, Object b, Object c, Object d, Object e, Object f, Object g) {
        this.diskCacheExecutor = a;
        this.sourceExecutor = b;
        this.sourceUnlimitedExecutor = c;
        this.animationExecutor = d;
        this.taskListener = e;
        this.resourceListener = f;
        this.pool = g;
    }
}
