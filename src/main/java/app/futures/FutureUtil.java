/*
 * Thin wrappers over the CameraX Futures helpers that chain a surface future into an
 * EntryTransform and attach a callback, each step running on the given executor.
 */
package app.futures;

import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

import app.callbacks.CallHolder;
import app.processing.EntryTransform;

public final class FutureUtil {
    private FutureUtil() {
    }

    /**
     * EntryTransform.apply stores the resolved value as its surface and returns itself, so the
     * result future completes with that same transform.
     */
    public static ListenableFuture<EntryTransform> transform(ListenableFuture<Object> future, EntryTransform transform, Executor executor) {
        return Futures.transform(future, transform, executor);
    }

    public static void addCallback(ListenableFuture<EntryTransform> future, CallHolder callback, Executor executor) {
        Futures.addCallback(future, callback, executor);
    }
}
