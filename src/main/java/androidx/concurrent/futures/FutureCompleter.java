package androidx.concurrent.futures;

/** Completes the future it was handed out with. */
public final class FutureCompleter {
    public final ResolvableFuture<Object> future = ResolvableFuture.create();

    public boolean set(Object value) {
        return future.set(value);
    }
}
