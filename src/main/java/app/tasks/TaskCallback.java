package app.tasks;

/** A continuation run on a finished task. */
public interface TaskCallback {
    Object apply(TaskResult task);
}
