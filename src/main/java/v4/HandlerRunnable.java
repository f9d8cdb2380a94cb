package v4;

// A handler and the runnable posted on it.
public final class HandlerRunnable {
    public final Object handler;
    public final Object runnable;

    public HandlerRunnable(Object handler, Object runnable) {
        this.handler = handler;
        this.runnable = runnable;
    }
}
