/*
 * Checks that TELog forwards error and warning lines, with format arguments applied, to a listener
 * set by setListener while its native library cannot be loaded. It also checks that both
 * XmagicLibHelper loaders return false. tearDown clears the static listener so it collects nothing
 * from other tests.
 */
package org.draletro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TELogTest {
    @After
    public void tearDown() {
        TELog.setListener(null);
    }

    @Test
    public void logsReachTheListenerWhileTheNativeLibraryIsMissing() {
        List<String> logs = new ArrayList<>();
        TELog.setListener((level, tag, content) -> logs.add(level + " " + tag + " " + content));

        TELog.e("T", "first");
        TELog.w("T", "second %d", 2);

        assertEquals(2, logs.size());
        assertEquals(TELog.LOG_ERROR + " T first", logs.get(0));
        assertEquals(TELog.LOG_WARNING + " T second 2", logs.get(1));
        assertFalse(XmagicLibHelper.setLibraryPathAndLoad());
        assertFalse(XmagicLibHelper.setLibPathAndLoad("/nowhere"));
    }
}
