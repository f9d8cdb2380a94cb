package v4;

// A handler (d) and the runnable (h) posted on it.
public final class c1_2 {
    public final Object d;
    public final Object h;

    public c1_2(Object handler, Object runnable) {
        this.d = handler;
        this.h = runnable;
    }
}
