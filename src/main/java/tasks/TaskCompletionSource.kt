/*
 * Completes its one task, either with a result or with an exception.
 */
package tasks

/** Completes its [task]. */
class TaskCompletionSource {
    val task = TaskImpl()

    fun setResult(result: Any?) = task.complete(result, null)

    fun setException(error: Exception) = task.complete(null, error)
}
