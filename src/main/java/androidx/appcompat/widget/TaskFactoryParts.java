/*
 * Holds the seven collaborators a task factory needs, as untyped references fixed at construction.
 */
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

    /**
     * Arguments follow the field order: the four executors, then the task and resource listeners,
     * then the pool. None of them is checked, so a null is stored as given.
     */
    public TaskFactoryParts(Object diskCacheExecutor, Object sourceExecutor, Object sourceUnlimitedExecutor, Object animationExecutor, Object taskListener, Object resourceListener, Object pool) {
        this.diskCacheExecutor = diskCacheExecutor;
        this.sourceExecutor = sourceExecutor;
        this.sourceUnlimitedExecutor = sourceUnlimitedExecutor;
        this.animationExecutor = animationExecutor;
        this.taskListener = taskListener;
        this.resourceListener = resourceListener;
        this.pool = pool;
    }
}
