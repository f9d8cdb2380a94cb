package androidx.concurrent.futures;

/** Starts the work whose outcome goes to the completer; returns a description of that work. */
public interface l_2 {
    Object o(k_2 completer);
}
