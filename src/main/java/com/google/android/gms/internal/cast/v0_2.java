package com.google.android.gms.internal.cast;

import java.util.ArrayList;
import java.util.List;

/** The analytics log: starts session records and keeps each logged record with its event code until upload. */
public class v0_2 {
    public final List<y1_2> records = new ArrayList<>();
    public final List<Integer> codes = new ArrayList<>();

    public x1_2 b(h1_2 session) {
        y1_2 record = new y1_2();
        record.extraLabel = (String) session.a();
        return new x1_2(record);
    }

    public synchronized void a(y1_2 record, int code) {
        records.add(record);
        codes.add(code);
    }
}
