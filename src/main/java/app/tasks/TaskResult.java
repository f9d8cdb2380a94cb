package app.tasks;

/** A finished task handed to a continuation. */
public interface TaskResult {
}
