package app.processing;

import androidx.concurrent.futures.ResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

/** An edge's surface, delivered through a future once it is provided. */
public class EntryState {
    public final ResolvableFuture<Object> surface = ResolvableFuture.create();

    public ListenableFuture<Object> getFuture() {
        return surface;
    }
}
