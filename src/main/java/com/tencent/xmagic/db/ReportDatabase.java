/*
 * Keeps report text in a single SQLite table. save appends a row, queryAll reads every row in
 * ascending id order, and delete removes one row by the id that queryAll gave. init must run
 * before any other call, because the helper stays null until then.
 */
package com.tencent.xmagic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.xmagic.bean.LightContentData;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue of report rows, kept in SQLite until they are uploaded.
 */
public class ReportDatabase {
    private static final ReportDatabase INSTANCE = new ReportDatabase();
    private SQLiteOpenHelper helper;

    public static ReportDatabase getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Uses the application context, so the singleton does not keep an activity alive.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "xmagic_report.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT stops ids from being reused after deletes, so ordering by id
                // follows insertion order.
                db.execSQL("CREATE TABLE report (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void save(String content) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        helper.getWritableDatabase().insert("report", null, values);
    }

    public List<LightContentData> queryAll() {
        List<LightContentData> rows = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = helper.getReadableDatabase().query("report", new String[]{"id", "content"},
                null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                rows.add(new LightContentData(cursor.getLong(0), cursor.getString(1)));
            }
        }
        return rows;
    }

    public void delete(long id) {
        helper.getWritableDatabase().delete("report", "id = ?", new String[]{String.valueOf(id)});
    }
}
