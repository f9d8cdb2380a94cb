package v4;

// A handler (d) and the runnable (h) posted on it.
public final class HandlerRunnable {
    public final Object d;
    public final Object h;

    public HandlerRunnable(Object handler, Object runnable) {
        this.d = handler;
        this.h = runnable;
    }
}
