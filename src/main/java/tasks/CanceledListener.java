package tasks;

// Told when a task is cancelled.
public interface CanceledListener {
    void signal();
}
