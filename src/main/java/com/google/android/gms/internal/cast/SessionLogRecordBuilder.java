/*
 * Adds typed read and write access to a session log record's transfer status on top of
 * MessageBuilder.
 */
package com.google.android.gms.internal.cast;

/** Builds a session log record around its transfer status. */
public class SessionLogRecordBuilder extends MessageBuilder {
    public SessionLogRecordBuilder(SessionLogRecord record) {
        super(record);
    }

    public final Object getTransferStatus() {
        return ((SessionLogRecord) message).transfer;
    }

    public final void setTransferStatus(TransferStatusEntry transfer) {
        // Copies first if build() already ran, so a record that was handed out keeps its old
        // status.
        copyOnWrite();
        ((SessionLogRecord) message).transfer = transfer;
    }
}
