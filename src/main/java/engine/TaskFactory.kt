/*
 * Bundles four task executors, a task listener, a resource listener and an object pool, all fixed
 * at construction.
 */
package engine

import executor.TaskExecutor
import util.ObjectPool

class TaskFactory(
    val diskCacheExecutor: TaskExecutor,
    val sourceExecutor: TaskExecutor,
    val sourceUnlimitedExecutor: TaskExecutor,
    val animationExecutor: TaskExecutor,
    val taskListener: TaskListener,
    val resourceListener: ResourceListener,
    val pool: ObjectPool
)
