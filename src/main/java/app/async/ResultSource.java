package app.async;

/** Completes its task once, with a result or an error. */
public class ResultSource {
    public final PendingResult task = new PendingResult();

    public void setResult(Object result) {
        if (!task.trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setError(Exception error) {
        task.fail(error);
    }
}
