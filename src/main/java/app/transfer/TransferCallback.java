package app.transfer;

/** Told when the cast session moves between routes. */
public interface TransferCallback {
}
