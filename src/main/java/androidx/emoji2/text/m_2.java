package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

import loading.EmojiInitCallback;

// One font load: tells the callback, then lets the loading executor go.
public final class m_2 implements Runnable {
    public final EmojiInitCallback callback;
    public final ThreadPoolExecutor executor;

    public m_2(EmojiInitCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void run() {
        try {
            callback.onLoaded();
        } catch (Throwable t) {
            callback.onFailed(t);
        } finally {
            executor.shutdown();
        }
    }
}
