package com.google.android.gms.internal.cast;

/** Builds a session log record around its transfer status. */
public class SessionLogRecordBuilder extends MessageBuilder {
    public SessionLogRecordBuilder(SessionLogRecord record) {
        super(record);
    }

    public final Object d() {
        return ((SessionLogRecord) b).transfer;
    }

    public final void e(TransferStatusEntry transfer) {
        c();
        ((SessionLogRecord) b).transfer = transfer;
    }
}
