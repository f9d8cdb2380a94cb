package app.threading;

import java.util.concurrent.ArrayBlockingQueue;

public final class RequestLogger {

    public static final RequestLogger INSTANCE = new RequestLogger();
    public static final boolean ENABLED = true;
    public final ArrayBlockingQueue logQueue = new ArrayBlockingQueue<>(20);

    public final synchronized void addEntry(ImmersiveRunnable entry) {
        if (!ENABLED) {
            return;
        }
        ArrayBlockingQueue queue = logQueue;
        // Drops the oldest entry when full, so the queue holds the latest 20 entries. Synchronized,
        // so two callers cannot both see 19 entries and overfill the queue.
        if (queue.size() + 1 > 20) {
            queue.poll();
        }
        queue.add(entry);
    }

    @Override
    public final String toString() {
        return logQueue.toString();
    }
}
