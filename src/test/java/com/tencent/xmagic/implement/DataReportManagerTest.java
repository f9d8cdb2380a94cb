/*
 * DataReportManager saves report JSON as rows in ReportDatabase and uploads queued rows to the URL
 * held in the xmagic.report.url system property. The test checks that failed uploads leave rows
 * queued and that one successful upload sends them merged in a single request. It also checks that
 * the rows are deleted only after that upload.
 */
package com.tencent.xmagic.implement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.tencent.xmagic.db.ReportDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import server.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class DataReportManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The URL is a process-wide system property, so it is cleared for other tests.
        System.clearProperty("xmagic.report.url");
    }

    /**
     * Polls the private reporting flag every 20 ms, for up to about 10 seconds, until the
     * background upload has finished.
     */
    private static void awaitUpload(DataReportManager manager) throws Exception {
        Field reporting = DataReportManager.class.getDeclaredField("reporting");
        reporting.setAccessible(true);
        for (int i = 0; i < 500 && reporting.getBoolean(manager); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void mergesQueuedRowsAndDeletesThemOnlyWhenTheServerTakesThem() throws Exception {
        DataReportManager manager = DataReportManager.getInstance();
        manager.initDatabase(context);
        // Port 0 lets the server bind any free port.
        ReportServer server = new ReportServer(0);
        try {
            // nothing listens here: the upload fails and the rows stay queued
            ReportServer closed = new ReportServer(0);
            // The stopped server's URL refuses connections, so this upload fails.
            closed.stop();
            System.setProperty("xmagic.report.url", closed.url());
            manager.saveAndReport(context, "{\"a\":\"1\",\"effect_motion\":\"[\\\"x\\\"]\"}");
            awaitUpload(manager);
            int queued = ReportDatabase.getInstance().queryAll().size();
            // At least one row, not exactly one, because the manager and database are singletons
            // that may hold rows from earlier runs.
            assertTrue(queued >= 1);

            System.setProperty("xmagic.report.url", server.url());
            manager.saveAndReport(context, "{\"a\":\"2\",\"effect_motion\":\"[\\\"y\\\"]\"}");
            assertEquals(queued + 1, ReportDatabase.getInstance().queryAll().size());
            // The true argument makes this upload go to the working server.
            manager.reportAsync(context, true);
            awaitUpload(manager);

            // All queued rows go out in one report. The merged content keeps the latest "a" value
            // and concatenates the effect_motion arrays in save order, x then y.
            assertEquals(1, server.reports().size());
            JSONObject report = server.reports().get(0);
            assertEquals(40306, report.getInt("command"));
            JSONObject content = report.getJSONArray("data").getJSONObject(0).getJSONObject("content");
            assertEquals("2", content.getString("a"));
            assertEquals("[\"x\",\"y\"]", content.getJSONArray("effect_motion").toString());
            // The queue is empty only because the server accepted the upload.
            assertEquals(0, ReportDatabase.getInstance().queryAll().size());
        } finally {
            server.stop();
        }
    }
}
