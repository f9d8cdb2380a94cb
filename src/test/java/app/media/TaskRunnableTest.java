/*
 * Drives TaskRunnable, a Runnable whose integer argument, placed first or last, selects the job it
 * runs. The jobs cover file hashing, file creation, copying, media scanning, cast session
 * transfer, intro overlays, WebView messages, menu handling and task continuations. Each job
 * reports through the promise, callback, future, listener or task it was given, and the tests read
 * their results from there. Jobs that post work to the main looper are finished by idling the
 * shadowed looper before the assertions run.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.concurrent.futures.FutureCompleter;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.internal.cast.CastConnectionState;
import com.google.android.gms.internal.cast.AnalyticsTransferCallback;
import com.google.android.gms.internal.cast.AnalyticsSession;
import com.google.android.gms.internal.cast.RouteTransferPreparer;
import com.google.android.gms.internal.cast.AnalyticsLog;
import com.google.android.gms.internal.cast.SessionTransferController;
import com.reactnative.googlecast.api.RNGCCastContext;

import ink.linku.client.TestPromise;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.fakes.RoboSubMenu;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;

import app.async.MainExecutors;
import app.async.ResultSource;
import app.castclient.MediaClient;
import app.castmodel.PlaybackStatus;
import app.castmodel.SessionStateInfo;
import app.core.CastSessionRequest;
import app.webview.EventFactory;
import app.webview.WebViewBridge;
import v4.RouteInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskRunnableTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A React application context wrapping the Robolectric application. Later tests use it for the
     * current activity and for device event listeners.
     */
    private final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());

    /**
     * Writes the text as UTF-8 into a new file under the temporary folder, which the rule deletes
     * after each test.
     */
    private File file(String text) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void hashResolvesHexDigestAndRejectsMissingFileOrUnknownAlgorithm() throws Exception {
        TestPromise promise = new TestPromise();
        new TaskRunnable(2, null, "file://" + file("abc").getPath(), "sha256", promise).run();
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", promise.getValue());

        TestPromise missing = new TestPromise();
        // A missing file rejects the promise with ENOENT.
        new TaskRunnable(2, null, folder.getRoot() + "/none", "md5", missing).run();
        assertEquals("ENOENT", missing.getError());

        TestPromise unknown = new TestPromise();
        // The upper-case name "SHA256" is rejected with EINVAL.
        new TaskRunnable(2, null, file("abc").getPath(), "SHA256", unknown).run();
        assertEquals("EINVAL", unknown.getError());
    }

    @Test
    public void createFileWritesLowBytesAndRefusesExistingFile() throws Exception {
        String path = folder.getRoot() + "/new.bin";
        JavaOnlyArray bytes = new JavaOnlyArray();
        bytes.pushInt(65);
        // 256 + 66 is stored as its low byte 66 only, so the two values write "AB".
        bytes.pushInt(256 + 66);
        TestPromise promise = new TestPromise();
        new TaskRunnable(3, null, "file://" + path, bytes, promise).run();
        assertEquals(path, promise.getValue());
        assertEquals("AB", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.US_ASCII));

        TestPromise again = new TestPromise();
        // Creating a file that already exists rejects the promise with EEXIST.
        new TaskRunnable(3, null, path, bytes, again).run();
        assertEquals("EEXIST", again.getError());
    }

    @Test
    public void copyCallsBackWithoutArgumentsOrWithTheError() throws Exception {
        List<Object[]> calls = new ArrayList<>();
        Callback callback = args -> calls.add(args);
        File source = file("copied");
        String destination = folder.getRoot() + "/copy.txt";
        // Kind 4 calls back with no arguments after a successful copy. For a missing source it
        // calls back with a single error message.
        new TaskRunnable(4, null, source.getPath(), "file://" + destination, callback).run();
        new TaskRunnable(4, null, folder.getRoot() + "/none", destination, callback).run();

        assertEquals(0, calls.get(0).length);
        assertEquals("copied", new String(Files.readAllBytes(new File(destination).toPath()), StandardCharsets.UTF_8));
        assertTrue(((String) calls.get(1)[0]).contains("does not exist or can not be opened"));
    }

    @Test
    public void scanHandsPathsAndMimeTypesToTheMediaScanner() {
        JavaOnlyArray files = new JavaOnlyArray();
        JavaOnlyMap withMime = new JavaOnlyMap();
        withMime.putString("path", "/sdcard/a.jpg");
        withMime.putString("mime", "image/jpeg");
        JavaOnlyMap withoutMime = new JavaOnlyMap();
        withoutMime.putString("path", "/sdcard/b.mp4");
        files.pushMap(withMime);
        files.pushMap(withoutMime);
        // Every path is handed to the media scanner. The mime type is optional, and only a.jpg
        // supplies one.
        new TaskRunnable(5, null, files, context, (Callback) args -> { }).run();

        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.mp4")));
        assertTrue(ShadowMediaScannerConnection.getSavedMimeTypes().contains("image/jpeg"));
    }

    @Test
    public void prepareTransferRecordsItArmsTheTimeoutAndCompletesWithTheSessionState() {
        Handler handler = new Handler(Looper.getMainLooper());
        // The controller posts its transfer timeout through this main-looper handler.
        SessionTransferController manager = new SessionTransferController(handler);
        RouteInfo remote = new RouteInfo();
        remote.playbackType = 1;
        RouteInfo local = new RouteInfo();

        // Without a client or any transfer callbacks, kind 6 completes the future at once.
        FutureCompleter withoutCallbacks = new FutureCompleter();
        new TaskRunnable(new RouteTransferPreparer(manager), remote, local, withoutCallbacks, 6).run();
        assertTrue(withoutCallbacks.future.isDone());

        CastConnectionState connection = new CastConnectionState();
        // Connection state 2, with the analytics request registered as a transfer callback, lets
        // the transfer be logged.
        connection.state = 2;
        CastSessionRequest analytics = new CastSessionRequest(null, new AnalyticsLog(), connection, "app", null);
        manager.transferCallbacks.add(new AnalyticsTransferCallback(1, analytics));
        MediaClient client = new MediaClient();
        client.connected = true;
        client.mediaInfo = new MediaInfo(null, 0, null, null, 0, null, null, null, null, null, null, null, 0, null, null, null, null);
        client.status = new PlaybackStatus(client.mediaInfo, 0, 0, 1.0, 0, 0, 0, 0, 0, false, null, 0, 0, null, 0, null, false, null, null, null, null);
        // The media position 1500 is expected later in the session state's load request.
        client.position = 1500;
        manager.client = client;
        FutureCompleter completer = new FutureCompleter();
        // With callbacks and a connected client, the job records transfer type 1, logs one
        // transfer with the cast session active, and arms the timeout. The future stays pending
        // until the main looper runs.
        new TaskRunnable(new RouteTransferPreparer(manager), remote, local, completer, 6).run();

        assertEquals(1, manager.transferType);
        AnalyticsSession session = (AnalyticsSession) analytics.fourth;
        assertEquals(1, session.transfers.size());
        assertTrue(session.events.get(0).castActive);
        assertTrue(handler.hasCallbacks(manager.timeout));
        assertFalse(completer.future.isDone());

        // Running the looper completes the future with the session state and removes the pending
        // timeout.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(completer.future.isDone());
        assertEquals(1500, ((SessionStateInfo) manager.sessionState).loadRequest.longField5);
        assertFalse(handler.hasCallbacks(manager.timeout));
    }

    @Test
    public void introOverlayShowsOnceAndSettlesThePromiseWhenDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The React context has to know the resumed activity, because the overlay attaches to that
        // activity's window.
        context.onHostResume(activity);
        JavaOnlyMap options = new JavaOnlyMap();
        options.putBoolean("once", true);
        RNGCCastContext castContext = new RNGCCastContext(context);
        TestPromise promise = new TestPromise();
        // Kind 7 adds the overlay as the last child of the decor view and shows it.
        new TaskRunnable(7, castContext, new androidx.mediarouter.app.CastButton(activity), options, promise).run();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        com.google.android.gms.internal.cast.IntroOverlay overlay =
                (com.google.android.gms.internal.cast.IntroOverlay) decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(overlay.showing);
        // Dismissing the overlay detaches it, stores the shown flag in the default preferences,
        // and resolves the promise without error.
        overlay.dismiss();
        assertNull(overlay.getParent());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("googlecast-introOverlayShown", false));
        assertTrue(promise.getSettled());
        assertNull(promise.getError());

        TestPromise second = new TestPromise();
        int children = decor.getChildCount();
        // With once set and the flag already stored, no overlay is added, but the promise still
        // settles without error.
        new TaskRunnable(7, castContext, new androidx.mediarouter.app.CastButton(activity), options, second).run();
        assertEquals(children, decor.getChildCount());
        assertTrue(second.getSettled());
        assertNull(second.getError());
    }

    @Test
    public void webViewMessageGoesToTheMessagingModuleOrAsAnEvent() {
        WebView webView = new WebView(context);
        // The view id becomes the target of the device event.
        webView.setId(7);
        WebViewBridge bridge = new WebViewBridge();
        bridge.eventFactory = new EventFactory();
        bridge.messagingModuleName = "Messaging";
        List<WritableMap> received = new ArrayList<>();
        bridge.messageListener = received::add;
        // When a listener is set, the message goes to it as nativeEvent.data, tagged with the
        // messaging module name.
        new TaskRunnable(8, bridge, webView, "https://example.test/", "hello").run();
        assertEquals("hello", received.get(0).getMap("nativeEvent").getString("data"));
        assertEquals("Messaging", received.get(0).getString("messagingModuleName"));

        List<Object> events = new ArrayList<>();
        context.addDeviceEventListener((name, data) -> events.add(data));
        // Without a listener, the message goes out as a device event that carries the data and the
        // target view id.
        bridge.messageListener = null;
        new TaskRunnable(8, bridge, webView, "https://example.test/", "hi").run();
        WritableMap event = (WritableMap) events.get(0);
        assertEquals("hi", event.getString("data"));
        assertEquals(7, event.getInt("target"));
    }

    @Test
    public void menuRunnableClosesTheMenuAndOpensTheSubMenu() {
        MenuModel menu = new MenuModel();
        android.support.v4.media.GestureDetectorHolder holder = new android.support.v4.media.GestureDetectorHolder(context, new GestureDetector.SimpleOnGestureListener(), 0);
        MenuPopup popup = new MenuPopup();
        holder.detector = popup;
        RoboMenuItem item = new RoboMenuItem();
        item.setSubMenu(new RoboSubMenu());
        // Kind 0 closes the menu, opens the item's submenu, and leaves the popup's
        // shouldCloseImmediately false.
        new TaskRunnable(0, holder, new MenuInfo(menu), item, menu).run();

        assertFalse(menu.open);
        assertSame(item, menu.openedSubMenu);
        assertFalse(popup.shouldCloseImmediately);
    }

    @Test
    public void continuationSetsResultCancelsOrFails() {
        List<Object> outcomes = new ArrayList<>();
        // The three callbacks return null, cancel, and fail with "bad".
        app.tasks.TaskCallback[] callbacks = {
            task -> null,
            task -> { throw new CancellationException(); },
            task -> { throw new IllegalArgumentException("bad"); },
        };
        ResultSource[] sources = new ResultSource[3];
        for (int i = 0; i < 3; i++) {
            sources[i] = new ResultSource();
            sources[i].task.addSuccessListener(MainExecutors.MAIN_THREAD, result -> outcomes.add("result"));
            sources[i].task.addFailureListener(MainExecutors.MAIN_THREAD, error -> outcomes.add(error.getMessage()));
            // Kind 1 runs the callback on the main executor and settles the source according to
            // the callback's outcome.
            new TaskRunnable(1, null, MainExecutors.MAIN_THREAD, sources[i], callbacks[i]).run();
        }
        // Both the callbacks and the listeners run on the main looper, so it must be idled before
        // outcomes is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Cancellation fires neither listener, so only "result" and "bad" appear, in the order the
        // sources were run.
        assertEquals(Arrays.asList("result", "bad"), outcomes);
        // trySetResult returns false, which shows that the cancelled task is already complete.
        assertFalse(sources[1].task.trySetResult(null));
    }
}
