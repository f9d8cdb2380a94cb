/*
 * Callback that receives a Task through onComplete.
 */
package tasks

interface OnCompleteListener {
    fun onComplete(task: Task)
}
