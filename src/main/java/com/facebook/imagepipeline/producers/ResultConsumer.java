package com.facebook.imagepipeline.producers;

/**
 * Consumer of a producer's results. Status bit 1 marks the last result; other bits are flags.
 */
public class ResultConsumer {
    public Object result;
    public int resultStatus;
    public Throwable failure;

    public static boolean isLast(int status) {
        return (status & 1) == 1;
    }

    public static boolean isNotLast(int status) {
        return !isLast(status);
    }

    public static boolean statusHasFlag(int status, int flag) {
        return (status & flag) == flag;
    }

    public void onNewResult(Object result, int status) {
        this.result = result;
        this.resultStatus = status;
    }

    public void onFailure(Throwable failure) {
        this.failure = failure;
    }
}
