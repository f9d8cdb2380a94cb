package com.google.android.gms.internal.cast;

/** One session log record: session id, labels, app, statistics and transfer status. */
public class y1_2 extends LiteMessage {
    public long sessionId;
    public String label;
    public String extraLabel;
    public r1_2 app;
    public e2_2 stats;
    public t1_2 transfer;

    public static n5_2 m() {
        return new n5_2(new y1_2());
    }

    public static void t(y1_2 record, long sessionId) {
        record.sessionId = sessionId;
    }

    public static void y(y1_2 record, String label) {
        record.label = label;
    }

    public static void u(y1_2 record, String extraLabel) {
        record.extraLabel = extraLabel;
    }

    public static void r(y1_2 record, r1_2 app) {
        record.app = app;
    }

    public static void q(y1_2 record, e2_2 stats) {
        record.stats = stats;
    }
}
