package app.metrics;

/** One session transfer as analytics records it: the transfer type and its reason. */
public class TransferEvent {
    public final int type;
    public final int reason;

    public TransferEvent(int type, int reason) {
        this.type = type;
        this.reason = reason;
    }
}
