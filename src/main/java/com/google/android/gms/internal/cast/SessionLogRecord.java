/*
 * A mutable session log record. newBuilder wraps a fresh, empty record in a MessageBuilder, and
 * each static setter stores one value straight into the record it is given. The transfer field has
 * no setter here, because SessionLogRecordBuilder writes it after copyOnWrite.
 */
package com.google.android.gms.internal.cast;

/** One session log record: session id, labels, app, statistics and transfer status. */
public class SessionLogRecord extends LiteMessage {
    public long sessionId;
    public String label;
    public String extraLabel;
    public AppInfoEntry app;
    public SessionStatsEntry stats;
    public TransferStatusEntry transfer;

    /**
     * Each call wraps a new record, so two builders never share one.
     */
    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new SessionLogRecord());
    }

    public static void setSessionId(SessionLogRecord record, long sessionId) {
        record.sessionId = sessionId;
    }

    public static void setLabel(SessionLogRecord record, String label) {
        record.label = label;
    }

    public static void setExtraLabel(SessionLogRecord record, String extraLabel) {
        record.extraLabel = extraLabel;
    }

    public static void setApp(SessionLogRecord record, AppInfoEntry app) {
        record.app = app;
    }

    public static void setStats(SessionLogRecord record, SessionStatsEntry stats) {
        record.stats = stats;
    }
}
