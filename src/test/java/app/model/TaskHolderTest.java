/*
 * Exercises TaskHolder, a single class whose role is picked by an integer type and an optional
 * payload, under Robolectric with a plain Application. Each test builds holders with different
 * type numbers and checks one role: a latch that runTask waits on, copy helpers for cast queue
 * models, a swipe-dismiss handler, a window-insets listener, a content-provider query, remote
 * binder calls that complete a TaskCompletionSource, and listener or analytics dispatch from
 * runTask. The no-argument constructor gives the latch role. The only state shared across tests is
 * the application context; provider rows and fake services are set up inside the test that uses
 * them.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;

import app.core.CastSessionRequest;

import appbar.InsetAwareLayout;

import castclient.CastClient;
import castclient.CastService;

import castmodel.ContainerMetadata;
import castmodel.QueueData;
import castmodel.SessionConfig;
import castmodel.SessionOptions;

import com.google.android.gms.common.internal.ApiCallTelemetry;
import com.google.android.gms.internal.auth.AuthProxyClient;
import com.google.android.gms.internal.auth.AuthProxyService;
import com.google.android.gms.internal.auth.SettingsProviderSource;
import com.google.android.gms.internal.cast.AnalyticsSession;
import com.google.android.gms.internal.cast.SessionEvent;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.behavior.SwipeDismissBehavior;

import identity.IdentityClient;
import identity.IdentityRequest;
import identity.IdentityService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import k1.InsetsByType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import registry.ListenerRegistry;

import remoting.RemoteClient;
import remoting.RemoteService;

import services.ClientService;
import services.ServiceClient;

import testing.FakeService;
import testing.RowsProvider;

import viewcompat.WindowInsetsCompat;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskHolderTest {
    /**
     * The Robolectric application, used by every test; swiped also sets the RTL-support flag on
     * its ApplicationInfo.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void latchAwaiterWaitsForSignalSuccessOrFailure() throws Exception {
        // A holder built with no arguments acts as a latch: runTask blocks until signal, onSuccess
        // or onFailure releases it.
        TaskHolder awaiter = new TaskHolder();
        Thread waiter = new Thread(awaiter::runTask);
        waiter.start();
        // After 200 ms the thread must still be alive, which shows runTask blocks instead of
        // returning at once.
        waiter.join(200);
        assertTrue(waiter.isAlive());
        // signal releases the waiter; the bounded join makes a missed release fail the test
        // instead of hanging it.
        awaiter.signal();
        waiter.join(2000);
        assertFalse(waiter.isAlive());

        TaskHolder succeeded = new TaskHolder();
        // Releasing before runTask means runTask on the test thread returns at once; without the
        // release this call would block the test thread.
        succeeded.onSuccess("done");
        succeeded.runTask();
        TaskHolder failed = new TaskHolder();
        // A failure releases the latch the same way, and runTask does not rethrow the stored
        // exception, or the test would end here.
        failed.onFailure(new Exception("no"));
        failed.runTask();

        // With the interrupt flag already set, a fresh latch's runTask must throw
        // InterruptedException instead of waiting; fail() is an AssertionError, so the catch below
        // does not swallow a silent return.
        Thread.currentThread().interrupt();
        try {
            new TaskHolder().runTask();
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof InterruptedException);
        }
    }

    @Test
    public void castQueueBuildersStartEmptyAndCopyEveryField() {
        // Type 3 without a payload creates a fresh ContainerMetadata whose containerType starts at
        // 0.
        ContainerMetadata metadata = (ContainerMetadata) new TaskHolder(3).payload;
        assertEquals(0, metadata.containerType);
        metadata.title = "Live";
        metadata.duration = 12.5;
        // copyState with type 3 and an existing metadata returns a ContainerMetadata carrying its
        // title and duration.
        ContainerMetadata metadataCopy = new TaskHolder(3, metadata).copyState();
        assertEquals("Live", metadataCopy.title);
        assertEquals(12.5, metadataCopy.duration, 0);

        // Type 4 without a payload starts a QueueData with no id.
        QueueData queue = (QueueData) new TaskHolder(4).payload;
        assertNull(queue.id);
        queue.id = "q1";
        queue.items = new ArrayList();
        queue.startTime = 42L;
        queue.shuffle = true;
        queue.containerMetadata = metadata;
        // copyOptions copies each field, but the assertSame checks show the items list and
        // container metadata are shared by reference, not deep-copied.
        QueueData copy = new TaskHolder(4, queue).copyOptions();
        assertEquals("q1", copy.id);
        assertSame(queue.items, copy.items);
        assertEquals(42L, copy.startTime);
        assertTrue(copy.shuffle);
        assertSame(metadata, copy.containerMetadata);
    }

    /**
     * Swipes a 300-pixel-wide view with the given direction and layout direction and returns it so
     * callers can see where it ended; the swipe must be handled and leave the view fully
     * transparent.
     */
    private View swiped(int direction, boolean rtl) {
        // Android resolves every layout as left-to-right unless the application declares RTL
        // support, so without this flag the rtl cases would act like the ltr ones.
        context.getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_SUPPORTS_RTL;
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        behavior.c = direction;
        View view = new View(context);
        view.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // The width of 300 is the distance the view travels, so its left edge ends at +300 or
        // -300.
        view.layout(0, 0, 300, 10);
        assertTrue(new TaskHolder(0, behavior).onSwipe(view));
        assertEquals(0f, view.getAlpha(), 0);
        return view;
    }

    @Test
    public void swipeDismissSlidesTheViewOutByDirection() {
        // Direction 0 slides toward the end side, right (+300) in LTR and left (-300) in RTL;
        // direction 1 is the mirror image in both.
        assertEquals(300, swiped(0, false).getLeft());
        assertEquals(-300, swiped(1, false).getLeft());
        assertEquals(-300, swiped(0, true).getLeft());
        assertEquals(300, swiped(1, true).getLeft());
    }

    @Test
    public void appBarKeepsInsetsOnlyWhenFittingSystemWindows() {
        InsetAwareLayout layout = new InsetAwareLayout(context);
        layout.statusBarForeground = new ColorDrawable();
        // With fitsSystemWindows true the listener keeps the insets it is given.
        layout.setFitsSystemWindows(true);
        layout.setWillNotDraw(true);
        WindowInsetsCompat insets = new WindowInsetsCompat(new InsetsByType().set(7, new d1.Insets(0, 24, 0, 0)));
        TaskHolder listener = new TaskHolder(0, layout);

        // The listener hands back the same insets object, stores it as lastInsets, turns drawing
        // on and requests a layout.
        assertSame(insets, listener.onApplyWindowInsets(layout, insets));
        assertSame(insets, layout.lastInsets);
        assertFalse(layout.willNotDraw());
        assertTrue(layout.isLayoutRequested());

        // With fitsSystemWindows off, the same call clears lastInsets and turns drawing back off,
        // undoing the first call.
        layout.setFitsSystemWindows(false);
        listener.onApplyWindowInsets(layout, insets);
        assertNull(layout.lastInsets);
        assertTrue(layout.willNotDraw());
    }

    @Test
    public void queryAllMapsEveryRowKeepingTheLastOfAKey() {
        // Registers RowsProvider under the authority the loader's URI points at, so queryAll reads
        // its rows.
        Robolectric.setupContentProvider(RowsProvider.class, "flags.test");
        TaskHolder loader = new TaskHolder(0, new SettingsProviderSource(context.getContentResolver(), Uri.parse("content://flags.test/all")));
        // Held in an array so the row lambda sees each later change to the count.
        int[] count = {0};
        RowsProvider.rows = (cursor, args) -> {
            for (int i = 0; i < count[0]; i++) {
                // Row 1 reuses key flag0, so n rows give n-1 distinct keys for n of 2 or more; 3
                // rows give flag0=v0, flag0=v1, flag2=v2.
                cursor.addRow(new Object[]{"flag" + (i == 1 ? 0 : i), "v" + i});
            }
        };
        // No rows give an empty map, not null.
        assertEquals(Collections.emptyMap(), loader.queryAll());
        count[0] = 3;
        Map small = (Map) loader.queryAll();
        assertEquals(2, small.size());
        // flag0 maps to v1, the later of its two rows, so a later row overwrites an earlier one
        // with the same key.
        assertEquals("v1", small.get("flag0"));
        count[0] = 300;
        // All 300 rows are read, leaving 299 keys after the one duplicate.
        assertEquals(299, ((Map) loader.queryAll()).size());
    }

    /**
     * Runs one remote call of the given type and requires it to complete the source before execute
     * returns, so each result can be read directly.
     */
    private TaskCompletionSource call(int type, Object payload, com.google.android.gms.common.api.ApiClient client) {
        TaskCompletionSource source = new TaskCompletionSource();
        new TaskHolder(type, payload).execute(client, source);
        assertTrue(source.getTask().isComplete());
        return source;
    }

    @Test
    public void remoteCallsByType() {
        FakeService cast = new FakeService();
        SessionConfig config = new SessionConfig();
        config.options = new SessionOptions(true, "en");
        // Type 8 sends a SessionConfig and completes with a null result after two one-way
        // transactions, code 18 then code 17.
        assertNull(call(8, config, new CastClient(context, new CastService(cast, "svc"))).getTask().getResult());
        assertEquals(List.of(18, 17), cast.codes);
        assertEquals(List.of(IBinder.FLAG_ONEWAY, IBinder.FLAG_ONEWAY), cast.flags);

        FakeService services = new FakeService();
        ServiceClient serviceClient = new ServiceClient(context, new ClientService(services, "svc"));
        // Types 13 and 14 take no payload and give different answers through the same client.
        assertEquals("answer 6", call(13, null, serviceClient).getTask().getResult());
        assertEquals("answer 1", call(14, null, serviceClient).getTask().getResult());

        FakeService telemetry = new FakeService();
        // Type 10 sends the telemetry in one one-way transaction with code 1; its parcel starts
        // with the int 1 and then 3, the telemetry's first constructor argument.
        call(10, new ApiCallTelemetry(3, 7), new RemoteClient(context, new RemoteService(telemetry, "svc")));
        assertEquals(1, telemetry.last.readInt());
        assertEquals(3, telemetry.last.readInt());
        assertEquals(List.of(1), telemetry.codes);
        assertEquals(List.of(IBinder.FLAG_ONEWAY), telemetry.flags);

        FakeService identity = new FakeService();
        IdentityRequest request = new IdentityRequest();
        request.sessionId = "session-1";
        assertEquals("answer 2", call(15, request, new IdentityClient(context, new IdentityService(identity, "svc"))).getTask().getResult());
        // The identity parcel begins with a strong binder, read past here so the session id can be
        // read after it.
        identity.last.readStrongBinder();
        assertEquals("session-1", identity.last.readString());

        FakeService auth = new FakeService();
        assertEquals("answer 3", call(0, null, new AuthProxyClient(context, new AuthProxyService(auth, "svc"))).getTask().getResult());
    }

    @Test
    public void runTaskNotifiesListenersOrDispatchesAStatusEvent() {
        ListenerRegistry registry = new ListenerRegistry();
        List<String> told = new ArrayList<>();
        // Each listener records its name when notified, so the order in told is the order of the
        // calls.
        registry.legacyListeners.add(() -> told.add("legacy"));
        registry.listeners.add(() -> told.add("current"));
        new TaskHolder(7, registry).runTask();
        // Type 7 notifies the legacy listeners before the current ones.
        assertEquals(List.of("legacy", "current"), told);

        CastSessionRequest analytics = new CastSessionRequest(null, new com.google.android.gms.internal.cast.AnalyticsLog(), null, "app", null);
        new TaskHolder(18, analytics).runTask();
        // The event lands in the AnalyticsSession reached through the request's fourth field; type
        // 18 logs one event of type 3 with status 13.
        SessionEvent event = ((AnalyticsSession) analytics.fourth).events.get(0);
        assertEquals(3, event.type);
        assertEquals(Integer.valueOf(13), event.status);
    }
}
