package com.google.android.gms.internal.cast;

/** The transfer status of a session log record. */
public class t1_2 extends LiteMessage {
    public int transferType;

    /** A builder starting from a copy of the given status, or from an empty one. */
    public static n5_2 m(Object status) {
        return new n5_2(status == null ? new t1_2() : ((t1_2) status).copy());
    }

    public static void v(t1_2 status, int transferType) {
        status.transferType = transferType;
    }
}
