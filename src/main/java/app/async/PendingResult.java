/*
 * Listeners added before completion wait in a list, and complete dispatches each one through its
 * executor. Listeners added afterwards are dispatched at once. Both paths hold this object's lock,
 * so no listener is missed or run twice.
 */
package app.async;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.exec.HandlerExecutor;
import tasks.FailureListener;
import tasks.SuccessListener;

/** A task's outcome: set once (result, error or cancelled), then handed to each listener on its executor. */
public class PendingResult {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private boolean cancelled;
    private Object result;
    private Exception error;

    public synchronized boolean trySetResult(Object value) {
        return complete(value, null, false);
    }

    public synchronized boolean trySetCancelled() {
        return complete(null, null, true);
    }

    /**
     * Unlike the try methods, this one throws when the task is already complete.
     */
    public synchronized void fail(Exception failure) {
        if (!complete(null, failure, false)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public PendingResult addSuccessListener(HandlerExecutor executor, SuccessListener listener) {
        return whenComplete(executor, () -> {
            // A success with a null result still reaches success listeners, but a cancelled task
            // calls neither kind of listener.
            if (error == null && !cancelled) {
                listener.onSuccess(result);
            }
        });
    }

    public PendingResult addFailureListener(HandlerExecutor executor, FailureListener listener) {
        return whenComplete(executor, () -> {
            if (error != null) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * Only synchronized methods call this. The first completion wins, and any later call returns
     * false without changing the outcome.
     */
    private boolean complete(Object value, Exception failure, boolean cancel) {
        if (complete) {
            return false;
        }
        complete = true;
        result = value;
        error = failure;
        cancelled = cancel;
        for (Runnable listener : waiting) {
            listener.run();
        }
        waiting.clear();
        return true;
    }

    private synchronized PendingResult whenComplete(Executor executor, Runnable listener) {
        // The wrapper hands the listener to its executor instead of running it on the completing
        // thread.
        Runnable call = () -> executor.execute(listener);
        if (complete) {
            call.run();
        } else {
            waiting.add(call);
        }
        return this;
    }
}
