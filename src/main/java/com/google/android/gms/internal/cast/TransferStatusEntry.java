package com.google.android.gms.internal.cast;

/** The transfer status of a session log record. */
public class TransferStatusEntry extends LiteMessage {
    public int transferType;

    /** A builder starting from a copy of the given status, or from an empty one. */
    public static MessageBuilder newBuilderFrom(Object status) {
        return new MessageBuilder(status == null ? new TransferStatusEntry() : ((TransferStatusEntry) status).copy());
    }

    public static void setTransferType(TransferStatusEntry status, int transferType) {
        status.transferType = transferType;
    }
}
