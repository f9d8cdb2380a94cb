/*
 * Runs one of nine deferred actions, picked by an integer type, with four untyped argument slots
 * that each case casts to the types it needs. The actions are closing a menu before acting on a
 * submenu item, finishing a task source from a callback, hashing a file, writing a byte list to a
 * new file, copying a file, requesting a media scan, preparing a cast route transfer, showing an
 * intro overlay on a cast button, and forwarding a web view message. Each run executes one case
 * and returns. Any Throwable is rethrown unchanged through sneakyThrow, so checked exceptions
 * escape run(). Callers must fill the slots the chosen case reads, because a mismatch fails only
 * at that case's cast.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.internal.featurehighlight.HelpTextView;
import com.google.android.gms.internal.cast.AnalyticsTransferCallback;
import com.google.android.gms.internal.cast.AnalyticsSession;
import com.google.android.gms.internal.cast.SessionAnalytics;
import com.google.android.gms.internal.cast.SessionEvent;
import com.google.android.gms.internal.cast.AnalyticsSessionInfo;
import com.google.android.gms.internal.cast.CastFeature;
import com.google.android.gms.internal.cast.CastFeatureUsage;
import com.google.android.gms.internal.cast.MessageBuilder;
import com.google.android.gms.internal.cast.TransferStatusEntry;
import com.google.android.gms.internal.cast.SessionLogRecordBuilder;
import com.google.android.gms.internal.cast.SessionLogRecord;
import com.reactnative.googlecast.api.RNGCCastContext;

import app.async.MainExecutors;
import app.async.PendingResult;
import app.async.ResultSource;
import app.callback.DispatchListener;
import app.castclient.MediaClient;
import app.castmodel.LoadRequest;
import app.castmodel.PlaybackStatus;
import app.castmodel.SessionStateInfo;
import app.check.Checks;
import app.core.AudioFocusHelper;
import app.core.CastSessionRequest;
import app.core.OverlayBuilder;
import app.event.EventBuilder;
import app.events.MessageEvent;
import app.exec.HandlerExecutor;
import app.fs.FileStreams;
import app.fs.PathResolver;
import app.fs.ScanCompletedListener;
import app.metrics.TransferEvent;
import app.overlay.OverlayAction;
import app.parcel.CastLogger;
import app.parcel.CastRequestException;
import app.share.ShareUtils;
import app.tasks.TaskCallback;
import app.tasks.TaskResult;
import app.transfer.TransferCallback;
import app.webview.EventFactory;
import app.webview.ViewIdResolver;
import app.webview.WebViewBridge;

import v4.RouteInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;

import org.json.JSONObject;

import castmodel.QueueData;

/**
 * Immutable bundle of a case selector and four argument slots; nothing is validated at
 * construction, so wrong slot contents surface as ClassCastException or NullPointerException
 * inside run().
 */
public final class TaskRunnable implements Runnable {
    /**
     * Values 0 to 7 pick an explicit case; any other value falls to the default case, which
     * forwards a web view message.
     */
    public final int type;
    /**
     * Slot meanings depend on type; for example, the default case reads this as the WebViewBridge
     * and case 7 reads it as the RNGCCastContext.
     */
    public final Object fourth;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The argument order is type, fourth, first, second, third, so the slot named fourth comes
     * second in the call.
     */
    public TaskRunnable(int type, Object fourth, Object first, Object second, Object third) {
        this.type = type;
        this.fourth = fourth;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Same slots with type last and first typed as RouteTransferPreparer, matching the cast that
     * case 6 applies to first.
     */
    public TaskRunnable(com.google.android.gms.internal.cast.RouteTransferPreparer first, Object second, Object third, Object fourth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        // One try around every case lets checked exceptions from any branch reach sneakyThrow,
        // which run() could not otherwise declare.
        try {
            // The type selects which deferred action this runnable performs.
            switch (this.type) {
                case 0: {
                    // Case 0: first is an optional menu to close, fourth holds the popup detector,
                    // second is the item and third is the menu model.
                    MenuInfo menuInfo = (MenuInfo) first;
                    if (menuInfo != null) {
                        // shouldCloseImmediately is true only for the duration of close(false) and
                        // is reset right after, so the flag does not outlive this one close.
                        android.support.v4.media.GestureDetectorHolder holder = (android.support.v4.media.GestureDetectorHolder) fourth;
                        ((MenuPopup) holder.detector).shouldCloseImmediately = true;
                        menuInfo.menu.close(false);
                        ((MenuPopup) holder.detector).shouldCloseImmediately = false;
                    }
                    // Runs whether or not a menu was closed, and acts only on items that are both
                    // enabled and own a submenu.
                    MenuItem menuItem = (MenuItem) second;
                    if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                        ((MenuModel) third).performItemAction(menuItem, null, 4);
                    }
                    return;
                }
                case 1: {
                    // Case 1: first must be non-null; third is the callback, fourth is its
                    // argument and second is the source whose task gets completed.
                    AudioFocusHelper.checkNotNull(first);
                    try {
                        ((TaskCallback) third).apply((TaskResult) fourth);
                        if (!((ResultSource) second).task.trySetResult(null)) {
                            throw new IllegalStateException("Cannot set the result of a completed task.");
                        }
                    } catch (CancellationException cancelled) {
                        // A CancellationException from the callback cancels the task. If it is
                        // already complete, this exception is thrown outside the inner try and
                        // leaves run() through sneakyThrow.
                        if (!((ResultSource) second).task.trySetCancelled()) {
                            throw new IllegalStateException("Cannot cancel a completed task.");
                        }
                    } catch (Exception error) {
                        ((ResultSource) second).setError(error);
                    }
                    return;
                }
                case 2: {
                    // Case 2: first is the path, second the lowercase algorithm key and third the
                    // promise; every outcome settles the promise exactly once.
                    String path = (String) first;
                    String algorithm = (String) second;
                    Promise promise = (Promise) third;
                    try {
                        // Maps accepted keys to MessageDigest names, so "sha256" resolves to
                        // "SHA-256", while "SHA256" is not a key and is rejected with EINVAL.
                        HashMap<String, String> algorithms = new HashMap<>();
                        algorithms.put("md5", "MD5");
                        algorithms.put("sha1", "SHA-1");
                        algorithms.put("sha224", "SHA-224");
                        algorithms.put("sha256", "SHA-256");
                        algorithms.put("sha384", "SHA-384");
                        algorithms.put("sha512", "SHA-512");
                        if (!algorithms.containsKey(algorithm)) {
                            promise.reject("EINVAL", "Invalid algorithm '" + algorithm + "', must be one of md5, sha1, sha224, sha256, sha384, sha512");
                            return;
                        }
                        if (!path.startsWith("content://") && new File(PathResolver.normalize(path)).isDirectory()) {
                            promise.reject("EISDIR", "Expecting a file but '" + path + "' is a directory");
                            return;
                        }
                        MessageDigest messageDigest = MessageDigest.getInstance(algorithms.get(algorithm));
                        // A null stream means the source could not be opened and leads to the
                        // ENOENT rejection below.
                        InputStream input = FileStreams.openInput(path);
                        if (input != null) {
                            // Reads in 1 MiB chunks (1024 × 1024 bytes), feeding only the bytes
                            // actually read into the digest.
                            byte[] buffer = new byte[1048576];
                            try {
                                while (true) {
                                    int read = input.read(buffer);
                                    if (read == -1) {
                                        break;
                                    } else {
                                        messageDigest.update(buffer, 0, read);
                                    }
                                }
                            } finally {
                                // Closing in finally releases the stream even when a read fails;
                                // the failure then reaches the EUNSPECIFIED handler.
                                input.close();
                            }
                            StringBuilder sb = new StringBuilder();
                            for (byte digestByte : messageDigest.digest()) {
                                // Each byte becomes two lowercase hex digits, and negative bytes
                                // format unsigned, so -1 gives "ff"; a SHA-256 digest of 32 bytes
                                // yields 64 characters.
                                sb.append(String.format("%02x", Byte.valueOf(digestByte)));
                            }
                            promise.resolve(sb.toString());
                            return;
                        }
                        promise.reject("ENOENT", "No such file '" + path + "'");
                        return;
                    } catch (Exception error) {
                        error.printStackTrace();
                        promise.reject("EUNSPECIFIED", error.getLocalizedMessage());
                        return;
                    }
                }
                case 3: {
                    // Case 3: first is the target path, second a list of integers to write as
                    // bytes and third the promise.
                    String path = (String) first;
                    ReadableArray readableArray = (ReadableArray) second;
                    Promise promise = (Promise) third;
                    try {
                        String normalizedPath = PathResolver.normalize(path);
                        File file = new File(normalizedPath);
                        // createNewFile returns false when the file exists, so this case never
                        // overwrites and rejects with EEXIST instead.
                        if (!file.createNewFile()) {
                            promise.reject("EEXIST", "File at path `" + normalizedPath + "` already exists");
                            return;
                        }
                        OutputStream output = new FileOutputStream(file);
                        byte[] bytes = new byte[readableArray.size()];
                        for (int i = 0; i < readableArray.size(); i++) {
                            // The cast keeps only the low 8 bits, so 255 is written as 0xFF and
                            // 256 as 0x00.
                            bytes[i] = (byte) readableArray.getInt(i);
                        }
                        try {
                            output.write(bytes);
                        } finally {
                            output.close();
                        }
                        // Resolves with the normalized path, not the path the caller passed in.
                        promise.resolve(normalizedPath);
                        return;
                    } catch (Exception error) {
                        promise.reject("EUNSPECIFIED", error.getLocalizedMessage());
                        return;
                    }
                }
                case 4: {
                    // Case 4: copies first to second and reports through the callback in third,
                    // with no arguments on success and one message string on failure.
                    String sourcePath = (String) first;
                    String destinationPath = (String) second;
                    Callback callback = (Callback) third;
                    // Only the destination is normalized; the source path goes to
                    // FileStreams.openInput as given.
                    String destination = PathResolver.normalize(destinationPath);
                    InputStream input = null;
                    OutputStream output = null;
                    String message = null;
                    try {
                        input = FileStreams.openInput(sourcePath);
                        if (input == null) {
                            callback.invoke("Source file at path`" + sourcePath + "` does not exist or can not be opened");
                            return;
                        }
                        // When the destination already exists, it is kept and FileOutputStream
                        // below truncates it; the message here is sent only when a missing
                        // destination cannot be created.
                        if (!new File(destination).exists() && !new File(destination).createNewFile()) {
                            callback.invoke("Destination file at '" + destination + "' already exists");
                            try {
                                input.close();
                            } catch (Exception closeError) {
                                closeError.getLocalizedMessage();
                            }
                            return;
                        }
                        output = new FileOutputStream(destination);
                        // Copies in 10 KiB chunks and stops on the first read that returns zero or
                        // less.
                        byte[] buffer = new byte[10240];
                        while (true) {
                            int read = input.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            output.write(buffer, 0, read);
                        }
                    } catch (Exception error) {
                        // Concatenating with "" keeps the message non-null, so a null localized
                        // message becomes the text "null".
                        message = "" + error.getLocalizedMessage();
                        try {
                            if (input != null) {
                                input.close();
                            }
                            if (output != null) {
                                output.close();
                            }
                        } catch (Exception closeError) {
                            // A failure while closing is appended to the first error, so both
                            // messages reach the callback in one string.
                            message = ShareUtils.builderOf(message).append(closeError.getLocalizedMessage()).toString();
                        }
                    } catch (Throwable error) {
                        // Errors that are not Exceptions close both streams and are then rethrown
                        // rather than reported through the callback.
                        try {
                            if (input != null) {
                                input.close();
                            }
                            if (output != null) {
                                output.close();
                            }
                        } catch (Exception closeError) {
                            closeError.getLocalizedMessage();
                        }
                        throw error;
                    }
                    // A null message means the loop finished; both streams are closed here, and a
                    // close failure becomes the reported message.
                    if (message == null) {
                        try {
                            input.close();
                            output.close();
                            message = "";
                        } catch (Exception closeError) {
                            message = new StringBuilder("").append(closeError.getLocalizedMessage()).toString();
                        }
                    }
                    // An empty message literal means the copy succeeded.
                    if (message != "") {
                        callback.invoke(message);
                    } else {
                        callback.invoke();
                    }
                    return;
                }
                case 5: {
                    // Case 5: first lists maps with "path" and an optional "mime", second is the
                    // React context and third the callback.
                    ReadableArray readableArray = (ReadableArray) first;
                    int size = readableArray.size();
                    String[] paths = new String[size];
                    String[] mimeTypes = new String[size];
                    // Entries without "path" leave both array slots null, and an entry with a path
                    // but no "mime" gets a null MIME type, so the arrays stay aligned by index.
                    for (int i = 0; i < size; i++) {
                        ReadableMap map = readableArray.getMap(i);
                        if (map.hasKey("path")) {
                            paths[i] = map.getString("path");
                            if (map.hasKey("mime")) {
                                mimeTypes[i] = map.getString("mime");
                            } else {
                                mimeTypes[i] = null;
                            }
                        }
                    }
                    ReactContext reactContext = (ReactApplicationContext) second;
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
                    Callback callback = (Callback) third;
                    try {
                        // The listener reports completion to the callback; only an exception
                        // thrown synchronously by scanFile is reported here, as the message
                        // followed by null.
                        MediaScannerConnection.scanFile(reactContext, paths, mimeTypes, new ScanCompletedListener(callback));
                    } catch (Exception error) {
                        callback.invoke(error.getLocalizedMessage(), null);
                    }
                    return;
                }
                case 6: {
                    // Case 6: prepares a cast route transfer from route second to route third, and
                    // completes the future completer in fourth.
                    com.google.android.gms.internal.cast.RouteTransferPreparer transferRequest = (com.google.android.gms.internal.cast.RouteTransferPreparer) first;
                    RouteInfo fromRoute = (RouteInfo) second;
                    RouteInfo toRoute = (RouteInfo) third;
                    androidx.concurrent.futures.FutureCompleter completer = (androidx.concurrent.futures.FutureCompleter) fourth;
                    com.google.android.gms.internal.cast.SessionTransferController manager = transferRequest.transferController;
                    Objects.requireNonNull(manager);
                    Set<TransferCallback> callbacks;
                    // The callback set is copied only to test emptiness; with no callbacks the
                    // completer finishes with null and nothing else happens.
                    boolean empty = new HashSet<>(callbacks = manager.transferCallbacks).isEmpty();
                    CastLogger logger = com.google.android.gms.internal.cast.SessionTransferController.LOG;
                    if (empty) {
                        logger.debug("No need to prepare transfer without any callback");
                        completer.set(null);
                        return;
                    }
                    // Preparation continues only when the source route's playbackType is 1; every
                    // other value completes early with null.
                    if (fromRoute.playbackType != 1) {
                        logger.debug("No need to prepare transfer when transferring from local");
                        completer.set(null);
                        return;
                    }
                    MediaClient client = manager.getMediaClient();
                    // A missing client or a client without a session also completes early with
                    // null.
                    if (client == null || !client.hasSession()) {
                        logger.debug("No need to prepare transfer when there is no media session");
                        completer.set(null);
                        return;
                    }
                    logger.debug("Prepare route transfer for changing endpoint");
                    int transferType;
                    // The transfer type depends on the destination route.
                    if (toRoute.playbackType == 0) {
                        CastFeatureUsage.markUsed(CastFeature.CAST_TRANSFER_TO_LOCAL_USED);
                        transferType = 1;
                    } else if (CastDevice.getFromBundle(toRoute.extras) == null) {
                        transferType = 3;
                    } else {
                        transferType = 2;
                    }
                    // The type and completer are stored before notifying, and each callback reads
                    // the type back from manager.transferType.
                    manager.transferType = transferType;
                    manager.pendingCompleter = completer;
                    logger.debug("notify transferring with type = %d", transferType);
                    // Iterates a fresh copy so that callbacks changing the set during notification
                    // cannot disturb the loop.
                    for (TransferCallback transferCallback : new HashSet<>(callbacks)) {
                        int currentType = manager.transferType;
                        AnalyticsTransferCallback callbackHolder = (AnalyticsTransferCallback) transferCallback;
                        Object target = callbackHolder.target;
                        switch (callbackHolder.kind) {
                            // Kind 0 marks the analytics as transferring and logs a session record
                            // whose transfer status carries the type, under event code 230.
                            case 0: {
                                SessionAnalytics.LOG.debug("onTransferring with type = %d", currentType);
                                SessionAnalytics analytics = (SessionAnalytics) target;
                                analytics.transferring = true;
                                analytics.ensureSessionInfo();
                                AnalyticsSessionInfo sessionInfo = analytics.sessionInfo;
                                SessionLogRecordBuilder eventBuilder = analytics.builderLog.newRecordBuilder(sessionInfo);
                                MessageBuilder statusBuilder = TransferStatusEntry.newBuilderFrom(eventBuilder.getTransferStatus());
                                statusBuilder.copyOnWrite();
                                TransferStatusEntry.setTransferType((TransferStatusEntry) statusBuilder.message, currentType);
                                eventBuilder.setTransferStatus((TransferStatusEntry) statusBuilder.build());
                                SessionLogRecord event = (SessionLogRecord) eventBuilder.build();
                                analytics.analyticsLog.logRecord(event, 230);
                                continue;
                            }
                            default: {
                                // Other kinds dispatch a session event whose castActive is true
                                // only when the connection state equals 2, then append a transfer
                                // record stamped with the session's start time.
                                EventBuilder eventBuilder = new EventBuilder(10, 13);
                                CastSessionRequest castSessionRequest = (CastSessionRequest) target;
                                eventBuilder.castActive = ((com.google.android.gms.internal.cast.CastConnectionState) castSessionRequest.second).state == 2;
                                CastSessionRequest.dispatchEvent(castSessionRequest, new SessionEvent(eventBuilder));
                                AnalyticsSession orCreateSession = castSessionRequest.getOrCreateSession();
                                TransferEvent transferEvent = new TransferEvent(currentType, 3);
                                com.google.android.gms.internal.cast.RecordedTransfer pendingEvent = new com.google.android.gms.internal.cast.RecordedTransfer(transferEvent);
                                pendingEvent.sessionStart = orCreateSession.startTime;
                                orCreateSession.transfers.add(pendingEvent);
                                continue;
                            }
                        }
                    }
                    // The previous session state is cleared before a new one is requested below.
                    manager.sessionState = null;
                    Checks.checkMainThread();
                    PendingResult pendingResult;
                    // An invalid session produces a result that is already failed, so the
                    // listeners below still run and report the failure.
                    if (!client.isSessionValid()) {
                        CastRequestException failure = new CastRequestException();
                        pendingResult = new PendingResult();
                        pendingResult.fail(failure);
                    } else {
                        // A fresh source is stored on the client, and its task becomes the pending
                        // result whether it ends in success or in error.
                        client.stateSource = new ResultSource();
                        MediaClient.LOG.debug("create SessionState with cached mediaInfo and mediaStatus");
                        MediaInfo mediaInfo = client.getMediaInfo();
                        PlaybackStatus status = client.getPlaybackStatus();
                        SessionStateInfo sessionState = null;
                        // A session state is built only when both cached media info and status
                        // exist; if either is missing, the source fails with CastRequestException.
                        if (mediaInfo != null && status != null) {
                            Boolean autoplay = Boolean.TRUE;
                            long position = client.getPosition();
                            QueueData queueData = status.queueData;
                            double playbackRate = status.playbackRate;
                            // Rates outside 0.5 to 2.0 throw here, so 2.5 fails while 1.0 passes;
                            // the exception leaves run() after transferType and pendingCompleter
                            // are already set.
                            if (Double.compare(playbackRate, 2.0d) > 0 || Double.compare(playbackRate, 0.5d) < 0) {
                                throw new IllegalArgumentException("playbackRate must be between PLAYBACK_RATE_MIN and PLAYBACK_RATE_MAX");
                            }
                            long[] activeTrackIds = status.activeTrackIds;
                            JSONObject customData = status.customData;
                            // The load request resumes at the client's current position with
                            // autoplay on, and keeps the status's queue, rate, active tracks and
                            // custom data.
                            LoadRequest loadRequest = new LoadRequest(mediaInfo, queueData, autoplay, position, playbackRate, activeTrackIds, customData, null, null, null, null, 0L);
                            sessionState = new SessionStateInfo(loadRequest, null);
                        }
                        if (sessionState != null) {
                            client.stateSource.setResult(sessionState);
                        } else {
                            client.stateSource.setError(new CastRequestException());
                        }
                        pendingResult = client.stateSource.task;
                    }
                    com.google.android.gms.internal.cast.TransferStateListener resultListener = new com.google.android.gms.internal.cast.TransferStateListener(manager);
                    HandlerExecutor executor = MainExecutors.MAIN_THREAD;
                    // Success and failure each get their own TransferStateListener instance, and
                    // both run on the main-thread executor.
                    pendingResult.addSuccessListener(executor, resultListener);
                    pendingResult.addFailureListener(executor, new com.google.android.gms.internal.cast.TransferStateListener(manager));
                    Handler handler = manager.handler;
                    Checks.checkNotNull(handler);
                    com.google.android.gms.internal.cast.TransferTimeout timeout = manager.timeout;
                    Checks.checkNotNull(timeout);
                    // Posts the manager's timeout to run after 10000 ms, that is 10 seconds; both
                    // the handler and the timeout must be non-null.
                    handler.postDelayed(timeout, 10000L);
                    return;
                }
                case 7: {
                    // Case 7: builds an intro overlay anchored on the cast button in first, for
                    // the current activity of the context in fourth, with options from second.
                    OverlayBuilder overlayBuilder = new OverlayBuilder(((RNGCCastContext) fourth).getCurrentActivity(), (androidx.mediarouter.app.CastButton) first);
                    if (((ReadableMap) second).getBoolean("once")) {
                        overlayBuilder.singleTime = true;
                    }
                    // The listener receives this runnable with kind 6.
                    overlayBuilder.listener = new DispatchListener(6, this);
                    CastFeatureUsage.markUsed(CastFeature.INSTRUCTIONS_VIEW);
                    com.google.android.gms.internal.cast.IntroOverlay overlay = new com.google.android.gms.internal.cast.IntroOverlay(overlayBuilder);
                    Activity activity = overlay.activity;
                    // Nothing is shown without an activity, without an anchor, or while the
                    // overlay is already showing.
                    if (activity != null) {
                        View anchor = overlay.anchor;
                        if (anchor != null && !overlay.showing) {
                            AccessibilityManager accessibilityManager = (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
                            // The overlay is skipped while touch exploration is on.
                            if (accessibilityManager == null || !accessibilityManager.isEnabled()
                                    || !accessibilityManager.isTouchExplorationEnabled()) {
                                // For a single-time overlay that the preference marks as already
                                // shown, overlay.dismiss() runs instead of building the highlight.
                                if (overlay.singleTime && PreferenceManager.getDefaultSharedPreferences(activity)
                                        .getBoolean("googlecast-introOverlayShown", false)) {
                                    overlay.dismiss();
                                } else {
                                    com.google.android.gms.cast.framework.internal.featurehighlight.HighlightView highlight = new com.google.android.gms.cast.framework.internal.featurehighlight.HighlightView(activity);
                                    int highlightColor = overlay.highlightColor;
                                    // A color of 0 leaves the highlight's own default color in
                                    // place.
                                    if (highlightColor != 0) {
                                        highlight.setHighlightColor(highlightColor);
                                    }
                                    overlay.addView(highlight);
                                    HelpTextView helpTextView = (HelpTextView) activity.getLayoutInflater()
                                            .inflate(2131558434, highlight, false);
                                    helpTextView.setText(overlay.helpText, null);
                                    highlight.helpText = helpTextView;
                                    highlight.addView(helpTextView.asView(), 0);
                                    OverlayAction overlayAction = new OverlayAction(overlay, activity, highlight, 10);
                                    highlight.anchorView = anchor;
                                    highlight.tapAction = overlayAction;
                                    com.google.android.gms.cast.framework.internal.featurehighlight.HighlightTapListener gestureListener = new com.google.android.gms.cast.framework.internal.featurehighlight.HighlightTapListener(anchor,
                                            overlayAction);
                                    ((GestureDetector) (highlight.gestureDetectorHolder = new android.support.v4.media.GestureDetectorHolder(highlight.getContext(),
                                            gestureListener, 0)).detector).setIsLongpressEnabled(false);
                                    // The highlight stays invisible after attaching; a
                                    // layout-change listener is added to it once the overlay is in
                                    // the decor view.
                                    highlight.setVisibility(View.INVISIBLE);
                                    // Set before the overlay is added to the window, so a later
                                    // run finds showing true and skips building a second overlay.
                                    overlay.showing = true;
                                    ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay);
                                    highlight.addOnLayoutChangeListener(new com.google.android.gms.cast.framework.internal.featurehighlight.HighlightRevealListener(highlight));
                                }
                            }
                        }
                    }
                    return;
                }
                default: {
                    // Default case: forwards the message in third from web view first, with the
                    // event name in second, through the bridge in fourth; nothing happens when the
                    // bridge has no event factory.
                    WebViewBridge bridge = (WebViewBridge) fourth;
                    EventFactory eventFactory = bridge.eventFactory;
                    if (eventFactory != null) {
                        WebView webView = (WebView) first;
                        WritableMap event = eventFactory.createEvent(webView, (String) second);
                        event.putString("data", (String) third);
                        // A registered message listener receives the event wrapped under
                        // "nativeEvent" together with the messaging module name; otherwise the
                        // event is dispatched to the view's resolved id.
                        if (bridge.messageListener != null) {
                            WritableNativeMap writableNativeMap = new WritableNativeMap();
                            writableNativeMap.putMap("nativeEvent", event);
                            writableNativeMap.putString("messagingModuleName", bridge.messagingModuleName);
                            bridge.messageListener.onMessage(writableNativeMap);
                        } else {
                            bridge.dispatchEvent(webView, new MessageEvent(event, ViewIdResolver.resolve(webView)));
                        }
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw only satisfies the compiler, and the original
            // Throwable propagates as is.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // After type erasure the cast performs no runtime check, so checked exceptions such as
        // IOException leave run() unwrapped and keep their original type.
        throw (T) thrown;
    }
}
