package sync;

/**
 * A count that completes the holder when it reaches zero. All fields are guarded by lock.
 */
public class CountDownLatchHolder {
    public final Object lock = new Object();
    public boolean cancelled;
    public long count;
    public Throwable failure;
    public boolean completed;

    public CountDownLatchHolder(long count) {
        this.count = count;
    }

    public void complete() {
        synchronized (lock) {
            completed = true;
            lock.notifyAll();
        }
    }
}
