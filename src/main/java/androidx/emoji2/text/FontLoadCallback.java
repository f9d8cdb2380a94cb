/*
 * Passes one font load's outcome to an emoji init callback, then shuts down the loading executor.
 */
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

import loading.EmojiInitCallback;

// One font load's outcome: tells the callback, then lets the loading executor go.
public final class FontLoadCallback {
    public final EmojiInitCallback callback;
    public final ThreadPoolExecutor executor;

    public FontLoadCallback(EmojiInitCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void onLoaded() {
        try {
            callback.onLoaded();
        } finally {
            // The shutdown sits in finally, so the executor shuts down even when the callback
            // throws.
            executor.shutdown();
        }
    }

    public void onFailed(Throwable t) {
        try {
            callback.onFailed(t);
        } finally {
            executor.shutdown();
        }
    }
}
