package androidx.concurrent.futures;

/** Starts the work whose outcome goes to the completer; returns a description of that work. */
public interface FutureResolver {
    Object attachCompleter(FutureCompleter completer);
}
