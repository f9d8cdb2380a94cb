package com.google.android.gms.internal.cast;

import java.util.ArrayList;
import java.util.List;

/** The analytics log: starts session records and keeps each logged record with its event code until upload. */
public class AnalyticsLog {
    public final List<SessionLogRecord> records = new ArrayList<>();
    public final List<Integer> codes = new ArrayList<>();

    public SessionLogRecordBuilder newRecordBuilder(AnalyticsSessionInfo session) {
        SessionLogRecord record = new SessionLogRecord();
        record.extraLabel = (String) session.getDeviceId();
        return new SessionLogRecordBuilder(record);
    }

    public synchronized void logRecord(SessionLogRecord record, int code) {
        records.add(record);
        codes.add(code);
    }
}
