package app.animation;

// How often a failed load is retried (-1: the default count).
public class RetryPolicy {
    public final int minimumRetryCount;

    public RetryPolicy(int minimumRetryCount) {
        this.minimumRetryCount = minimumRetryCount;
    }
}
