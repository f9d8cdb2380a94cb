/*
 * Holds one outcome, a result or an exception, and hands it to listeners. Success and failure
 * listeners are stored as two-argument lambdas. Each lambda checks whether an exception is present
 * and then posts to its own executor. Before complete runs, add queues the lambda. After that, add
 * runs the lambda at once with the stored outcome. complete then runs every queued lambda and
 * clears the list.
 */
package tasks

import java.util.concurrent.Executor

/** A task that completes once, with a result or an error; listeners run on their executors. */
class TaskImpl : Task() {
    private val lock = Any()
    private var complete = false
    private var result: Any? = null
    private var error: Exception? = null
    private val listeners = ArrayList<(Any?, Exception?) -> Unit>()

    fun addSuccessListener(executor: Executor, listener: SuccessListener): TaskImpl =
        add { value, failure -> if (failure == null) executor.execute { listener.onSuccess(value) } }

    fun addFailureListener(executor: Executor, listener: FailureListener): TaskImpl =
        add { _, failure -> if (failure != null) executor.execute { listener.onFailure(failure) } }

    private fun add(listener: (Any?, Exception?) -> Unit): TaskImpl {
        synchronized(lock) {
            if (!complete) {
                listeners.add(listener)
                return this
            }
        }
        listener(result, error)
        return this
    }

    fun complete(value: Any?, exception: Exception?) {
        synchronized(lock) {
            // A second completion throws IllegalStateException, so each task settles exactly once.
            check(!complete) { "Task is already complete" }
            complete = true
            result = value
            error = exception
        }
        listeners.forEach { it(value, exception) }
        listeners.clear()
    }
}
