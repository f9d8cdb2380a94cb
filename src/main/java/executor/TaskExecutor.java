package executor;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the executor it wraps.
 */
public class TaskExecutor implements Executor {
    private final Executor delegate;

    public TaskExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }
}
