package tasks

import java.util.concurrent.Executor

/** A task that completes once, with a result or an error; listeners run on their executors. */
class TaskImpl : Task() {
    private val lock = Any()
    private var complete = false
    private var result: Any? = null
    private var error: Exception? = null
    private val listeners = ArrayList<Pair<Executor, Any>>()

    fun addSuccessListener(executor: Executor, listener: SuccessListener): TaskImpl = add(executor, listener)

    fun addFailureListener(executor: Executor, listener: FailureListener): TaskImpl = add(executor, listener)

    private fun add(executor: Executor, listener: Any): TaskImpl {
        synchronized(lock) {
            if (!complete) {
                listeners.add(executor to listener)
                return this
            }
        }
        notify(executor, listener)
        return this
    }

    fun complete(value: Any?, exception: Exception?) {
        synchronized(lock) {
            check(!complete) { "Task is already complete" }
            complete = true
            result = value
            error = exception
        }
        listeners.forEach { (executor, listener) -> notify(executor, listener) }
        listeners.clear()
    }

    private fun notify(executor: Executor, listener: Any) {
        val failure = error
        if (failure == null && listener is SuccessListener) {
            executor.execute { listener.onSuccess(result) }
        } else if (failure != null && listener is FailureListener) {
            executor.execute { listener.onFailure(failure) }
        }
    }
}
