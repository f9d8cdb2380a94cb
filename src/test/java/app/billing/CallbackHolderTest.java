/*
 * Tests CallbackHolder in each role its constructor selects: a flag-set builder, a menu callback
 * for a toolbar host, a DRM session factory, a resource recycler, a cast volume call, a disk cache
 * visitor and a billing event logger. Several roles read or change the shared valid field, which
 * the tests set or check between calls. Collaborators are real library or test classes, with
 * Robolectric's main looper idled by hand wherever work is posted.
 */
package app.billing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.IBinder;
import android.util.SparseBooleanArray;
import android.widget.Toolbar;

import app.cache.FileCacheStorage;
import app.cast.CastVolumeState;
import app.config.DrmSettings;
import app.core.CastSessionRequest;
import app.drm.DefaultDrmManager;
import app.drm.DrmUnsupportedException;
import app.menu.PanelMenu;
import app.resource.RecyclableResource;
import app.transport.Encoding;
import app.transport.Priority;
import app.transport.runtime.EncodedEvent;
import app.transport.runtime.TransportContext;
import app.transport.runtime.TransportRuntime;
import app.scheduling.Scheduler;

import castclient.CastClient;
import castclient.CastService;

import com.google.android.gms.internal.play_billing.BillingLogEvent;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import testing.FakeService;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CallbackHolderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void flagSetBuilderSnapshotsOnce() {
        // The int constructor with 0 gives the flag-set builder role.
        CallbackHolder builder = new CallbackHolder(0);
        builder.addKey(1);
        builder.addKey(3);
        // toSnapshot freezes the builder: any later addKey or second toSnapshot throws
        // IllegalStateException.
        SparseBooleanArray flags = builder.toSnapshot().flags;
        assertTrue(flags.get(1) && flags.get(3));
        assertFalse(flags.get(2));
        try {
            builder.addKey(4);
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            builder.toSnapshot();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void menuPanelOpenAndCloseReachTheWindowCallback() {
        List<String> told = new ArrayList<>();
        // The host forwards menu events to this panel callback with a feature id.
        ToolbarActionHost host = new ToolbarActionHost(new Toolbar(context), new ToolbarActionHost.PanelCallback() {
            @Override
            public void onPanelClosed(int featureId, PanelMenu menu) {
                told.add("closed " + featureId);
            }

            @Override
            public boolean onMenuOpened(int featureId, PanelMenu menu) {
                told.add("opened " + featureId);
                return true;
            }
        });
        CallbackHolder callback = new CallbackHolder(host);
        // Opening the menu is forwarded with feature id 108, and the callback's true is returned.
        assertTrue(callback.onMenuOpened(new PanelMenu()));
        callback.onMenuClosed(new PanelMenu(), true);
        // The flag reads false after the first close.
        assertFalse(callback.valid);
        callback.valid = true;
        callback.onMenuClosed(new PanelMenu(), true);
        // onMenuClosed ran twice, yet exactly one close reaches the window callback.
        assertEquals(List.of("opened 108", "closed 108"), told);
    }

    @Test
    public void createSessionRetriesThenFailsAndKeepsTheL3Flag() throws Exception {
        CallbackHolder drm = new CallbackHolder(new app.data.SourceFactory() {
        });
        DrmSettings broken = new DrmSettings();
        broken.licenseUri = "http://127.0.0.1/license";
        // The headers are read as name and value pairs, so a name without a value overruns the
        // array.
        broken.requestHeaders = new String[]{"X-Token"};
        try {
            drm.createSession(MediaDrmScheme.WIDEVINE, broken, 0);
            fail();
        } catch (Exception thrown) {
            // The overrun surfaces as a DrmUnsupportedException with reason 1 whose cause is the
            // ArrayIndexOutOfBoundsException.
            DrmUnsupportedException e = (DrmUnsupportedException) thrown;
            assertEquals(1, e.reason);
            assertTrue(e.getCause() instanceof ArrayIndexOutOfBoundsException);
        }
        // The failed attempt leaves the flag set.
        assertTrue(drm.valid);

        DrmSettings settings = new DrmSettings();
        settings.licenseUri = "http://127.0.0.1/license";
        // A complete pair maps "X-Token" to "t1" in the request properties.
        settings.requestHeaders = new String[]{"X-Token", "t1"};
        settings.multiSession = true;
        // The returned manager carries the header, the multi-session setting and the scheme UUID.
        DefaultDrmManager manager = (DefaultDrmManager) drm.createSession(MediaDrmScheme.WIDEVINE, settings, 0);
        assertEquals("t1", manager.callback.requestProperties.get("X-Token"));
        assertTrue(manager.multiSession);
        assertEquals(MediaDrmScheme.WIDEVINE, manager.uuid);
    }

    static final class MediaDrmScheme {
        /**
         * Reuses the default DRM UUID from MediaConstants as the scheme passed to createSession.
         */
        static final UUID WIDEVINE = app.media.MediaConstants.DEFAULT_DRM_UUID;
    }

    @Test
    public void recycleOrPostPostsNestedAndForcedRecycles() {
        // The int constructor with 5 gives the recycler role.
        CallbackHolder recycler = new CallbackHolder(5);
        List<String> recycled = new ArrayList<>();
        RecyclableResource inner = () -> recycled.add("inner");
        // The outer resource is recycled at once; the nested call made during that recycle is
        // posted to the main looper instead.
        recycler.recycleOrPost(() -> {
            recycler.recycleOrPost(inner, false);
            recycled.add("outer");
        }, false);
        assertEquals(List.of("outer"), recycled);
        // Running the main looper performs the posted inner recycle.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("outer", "inner"), recycled);

        // Forcing posts the recycle even when no other recycle is in progress, so nothing changes
        // until the looper runs.
        recycler.recycleOrPost(inner, true);
        assertEquals(2, recycled.size());
        ShadowLooper.idleMainLooper();
        assertEquals(3, recycled.size());
    }

    @Test
    public void setVolumeSendsOneWayCallEight() {
        // The fake service records each transaction's code, flags and last parcel.
        FakeService device = new FakeService();
        CastVolumeState state = new CastVolumeState();
        state.volume = 0.4;
        state.muted = true;
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        // The state and true flag select the volume role; execute sends one transaction to the
        // service.
        new CallbackHolder(state, true).execute(new CastClient(context, new CastService(device, "svc")), source);
        // The call uses code 8 and is one-way, so no reply is awaited.
        assertEquals(List.of(8), device.codes);
        assertEquals(List.of(IBinder.FLAG_ONEWAY), device.flags);
        assertEquals(1, device.last.readInt());
        // The parcel holds an int, the volume as a double, then 1 for muted.
        assertEquals(0.4, device.last.readDouble(), 0);
        assertEquals(1, device.last.readInt());
        // The task succeeds right after the one-way call.
        assertTrue(source.getTask().isSuccessful());
    }

    @Test
    public void diskStorageVisitorTrimsAllButCurrentEntries() throws Exception {
        File root = folder.newFolder("cache");
        FileCacheStorage storage = new FileCacheStorage(root, 3);
        File version = storage.getVersionDirectory();
        // A shard directory inside the current version directory.
        File shard = new File(version, "12");
        assertTrue(shard.mkdirs());
        // A .cnt entry is kept, a recent .tmp is kept, a .tmp older than the timeout is removed,
        // and any other extension is removed.
        File entry = new File(shard, "abc.cnt");
        File fresh = new File(shard, "def.tmp");
        File stale = new File(shard, "ghi.tmp");
        File stray = new File(shard, "notes.txt");
        // A directory beside the current version directory, whose contents are removed.
        File old = new File(root, "v2");
        assertTrue(old.mkdirs());
        File oldEntry = new File(old, "abc.cnt");
        for (File file : new File[]{entry, fresh, stale, stray, oldEntry}) {
            assertTrue(file.createNewFile());
        }
        // Backdates the temp file 1 s past TEMP_FILE_TIMEOUT so it counts as stale.
        assertTrue(stale.setLastModified(System.currentTimeMillis() - FileCacheStorage.TEMP_FILE_TIMEOUT - 1000));

        CallbackHolder visitor = new CallbackHolder(storage);
        // The calls follow a depth-first walk: mark on entering a directory, trimFile for each
        // file, unmark on leaving.
        visitor.markCacheFile(root);
        visitor.markCacheFile(old);
        visitor.trimFile(oldEntry);
        // Leaving the emptied old directory removes it.
        visitor.unmarkCacheFile(old);
        visitor.markCacheFile(version);
        visitor.markCacheFile(shard);
        for (File file : new File[]{entry, fresh, stale, stray}) {
            visitor.trimFile(file);
        }
        visitor.unmarkCacheFile(shard);
        visitor.unmarkCacheFile(version);
        // The flag reads false once the walk has left the version directory.
        assertFalse(visitor.valid);
        visitor.unmarkCacheFile(root);

        assertTrue(entry.exists() && fresh.exists() && shard.exists() && version.exists() && root.exists());
        // The current entry, the fresh temp file and the current directories survive; everything
        // else is gone.
        assertFalse(stale.exists() || stray.exists() || oldEntry.exists() || old.exists());
    }

    @Test
    public void billingEventsAreSentUnlessInitializationFailed() {
        // Runnable::run makes the scheduler store events on the calling thread, so results are
        // visible at once.
        Scheduler scheduler = new Scheduler(Runnable::run);
        // Fixed clocks returning 1000 and 20 keep the event times deterministic.
        TransportRuntime runtime = new TransportRuntime(() -> 1000L, () -> 20L, scheduler);
        TransportContext backend = new TransportContext("cct", new byte[]{1}, Priority.DEFAULT);
        BillingLogEvent event = new BillingLogEvent();
        // The transformer encodes only this event, as the single byte 7.
        CastSessionRequest transport = new CastSessionRequest(runtime, backend, "PLAY_BILLING_LIBRARY", new Encoding("proto"),
                (app.transport.Transformer) payload -> payload == event ? new byte[]{7} : null);

        // With the true flag, logging stores nothing.
        new CallbackHolder(transport, true).logBillingEvent(event);
        assertTrue(scheduler.stored.isEmpty());
        // The single-argument holder sends the event through the transport.
        new CallbackHolder(transport).logBillingEvent(event);
        EncodedEvent sent = scheduler.stored.keySet().iterator().next();
        assertEquals("PLAY_BILLING_LIBRARY", sent.transportName);
        assertArrayEquals(new byte[]{7}, sent.payload.bytes);
        // The event keeps the backend's DEFAULT priority.
        assertSame(Priority.DEFAULT, scheduler.stored.get(sent).priority);

        // With a null transformer, logging stores no further event, so the count stays 1.
        new CallbackHolder(new CastSessionRequest(runtime, backend, "PLAY_BILLING_LIBRARY", new Encoding("proto"), null))
                .logBillingEvent(event);
        assertEquals(1, scheduler.stored.size());
    }
}
