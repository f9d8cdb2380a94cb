/*
 * Holds an int type and two untyped slots, first and second, and implements several unrelated
 * callback interfaces. Each callback casts the slots to the types it needs, so an instance works
 * only with the method its constructor values were meant for. The callbacks cover allocating
 * objects without running a constructor, applying window insets to a bottom sheet, queuing and
 * scheduling media client work, parsing an HTTP body with Gson, cached content-provider string
 * lookups, parcel-based calls to remote auth and identity services, and configuring the global
 * media router after a flag lookup. Of the methods, only execute() reads type. State shared beyond
 * one instance lives in GservicesCache's static fields, the media client's listener maps and the
 * global router.
 */
package cast.bridge;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableArray;
import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.auth.AccountApiClient;
import com.google.android.gms.internal.auth.AccountService;
import com.google.android.gms.internal.auth.AccountTokenRequest;
import com.google.android.gms.internal.auth.AuthParcels;
import com.google.android.gms.internal.auth.GservicesChangeObserver;
import com.google.android.gms.internal.auth.GservicesCache;
import com.google.android.gms.internal.auth.ScopedAuthClient;
import com.google.android.gms.internal.cast.CastFeature;
import com.google.android.gms.internal.cast.CastFeatureUsage;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.reactnative.googlecast.api.RNGCRemoteMediaClient;

import app.billing.BottomSheetInsetsSettings;
import app.check.Checks;

import apioptions.OptionsFactory;

import binder.BaseProxy;

import identity.IdentityClient;
import identity.IdentityParcels;
import identity.IdentityRequest;
import identity.IdentityService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import k1.InsetsByType;

import okhttp3.ResponseBody;

import services.ResultCallback;

import viewcompat.InsetsListener;
import viewcompat.WindowInsetsCompat;

import v4.HandlerRunnable;

// Bundles several callback implementations; the remote call in execute() is chosen by type.
public final class MultiCallback implements com.google.android.gms.common.api.internal.RemoteApiCall, OnCompleteListener, providers.ValueProvider, InsetsListener, ad.InstanceConstructor,
        com.reactnative.googlecast.api.PendingCall, com.reactnative.googlecast.api.ClientAction, ce.ResponseBodyConverter {
    /**
     * Only execute() switches on this value: 0, 1, 2, 4, 5 and 6 have their own branches, and
     * every other value, 3 included, takes the default branch.
     */
    public int type;
    /**
     * Untyped slot whose real type depends on the method called: a Class in construct(), a Gson in
     * convert(), a ScopedAuthClient in queryAll(), a ReadableArray in startCall() and a Double in
     * applyTo().
     */
    public Object first;
    /**
     * Usually holds the argument that gets passed on, such as the parcelable written in execute(),
     * the TypeAdapter in convert() or the lookup key in queryAll().
     */
    public Object second;

    /**
     * No method of this class casts a slot to Rect, so the Rect defaults set here must be replaced
     * before any of the callbacks can use the object.
     */
    public MultiCallback(int type) {
        this.type = type;
        // Types 14 and 15 leave both fields empty.
        if (type != 14 && type != 15) {
            first = new Rect();
            second = new Rect();
        }
    }

    /**
     * Stores both slots as given, with no check; their types must match whatever the later-called
     * method casts them to.
     */
    public MultiCallback(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Gives the same result as the constructor above, but takes its arguments in a different
     * order, so callers must match this order exactly.
     */
    public MultiCallback(Object second, Object first, int type) {
        this.type = type;
        this.second = second;
        this.first = first;
    }

    /**
     * Uses type 9 and keeps the context in first; second stays null.
     */
    public MultiCallback(Context context) {
        this.type = 9;
        this.first = context;
    }

    /**
     * Creates an instance of the Class in first without calling any of its constructors. Any
     * failure is rethrown wrapped in a RuntimeException that keeps the cause.
     */
    @Override
    public final Object construct() {
        Class cls = (Class) this.first;
        try {
            return ad.UnsafeAllocator.INSTANCE.allocateInstance(cls);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }

    /**
     * Reapplies window insets to the bottom sheet view. Padding comes from the stored
     * RelativePadding plus the system bar insets, margins follow the system bar insets, and each
     * side changes only when its flag on the behavior is set.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        BottomSheetInsetsSettings holder = (BottomSheetInsetsSettings) this.first;
        d2.RelativePadding padding = (d2.RelativePadding) this.second;
        // start and end are relative values, mapped below to left and right by layout direction.
        // Example in RTL with start 8, end 16, system bar left 0 and right 24: paddingLeft = 16 +
        // 0 = 16, paddingRight = 8 + 24 = 32.
        int start = padding.start;
        int end = padding.end;
        int bottom = padding.bottom;
        Objects.requireNonNull(holder);
        InsetsByType impl = insets.insetsByType;
        d1.Insets systemBarInsets = impl.getInsets(7);
        d1.Insets gestureInsets = impl.getInsets(32);
        ((BottomSheetBehavior) holder.behavior).v = systemBarInsets.top;
        boolean isRtl = ya.ViewDirectionUtils.isLayoutRtl(view);
        // The view's current padding is the default for each side, so a side whose flag is off
        // keeps its value.
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        // With flag n set, the bottom system-window inset is stored on the behavior as u and added
        // to the stored bottom padding, e.g. inset 48 plus bottom 12 gives 60.
        if (((BottomSheetBehavior) holder.behavior).n) {
            ((BottomSheetBehavior) holder.behavior).u = insets.getSystemWindowInsetBottom();
            paddingBottom = ((BottomSheetBehavior) holder.behavior).u + bottom;
        }
        if (((BottomSheetBehavior) holder.behavior).o) {
            paddingLeft = (isRtl ? end : start) + systemBarInsets.left;
        }
        if (((BottomSheetBehavior) holder.behavior).p) {
            paddingRight = (isRtl ? start : end) + systemBarInsets.right;
        }
        // Assumes the sheet's layout params are MarginLayoutParams; other params fail at this
        // cast.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) holder.behavior;
        // changed records a left or right margin update so setLayoutParams runs at most once and
        // only when a margin differs.
        boolean changed = false;
        if (bottomSheetBehavior.r && marginLayoutParams.leftMargin != systemBarInsets.left) {
            marginLayoutParams.leftMargin = systemBarInsets.left;
            changed = true;
        }
        if (bottomSheetBehavior.s && marginLayoutParams.rightMargin != systemBarInsets.right) {
            marginLayoutParams.rightMargin = systemBarInsets.right;
            changed = true;
        }
        // When the top margin changes, setLayoutParams runs here and also carries any left or
        // right change made above; the else branch covers left or right changes alone.
        if (bottomSheetBehavior.t && marginLayoutParams.topMargin != systemBarInsets.top) {
            marginLayoutParams.topMargin = systemBarInsets.top;
            view.setLayoutParams(marginLayoutParams);
        } else if (changed) {
            view.setLayoutParams(marginLayoutParams);
        }
        // Top padding keeps its current value; only left, right and bottom are rewritten.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        // With applyGestureInsets set, the bottom gesture inset is stored on the behavior as l.
        if (holder.applyGestureInsets) {
            ((BottomSheetBehavior) holder.behavior).l = gestureInsets.bottom;
        }
        // H() runs only when n or applyGestureInsets is set, that is, right after u or l was
        // written.
        if (((BottomSheetBehavior) holder.behavior).n || holder.applyGestureInsets) {
            ((BottomSheetBehavior) holder.behavior).H();
        }
        // Returns the same insets object it received.
        return insets;
    }

    /**
     * Builds a media request from the item ids held in first and hands it to the client, or
     * returns a ready-made result when the client is not connected.
     */
    @Override
    public final PendingResult startCall(Object obj) {
        ha.RemoteMediaClient client = (ha.RemoteMediaClient) obj;
        // Each entry is read with getInt and widened to long when stored.
        long[] ids = new long[((ReadableArray) this.first).size()];
        for (int i = 0; i < ((ReadableArray) this.first).size(); i++) {
            ids[i] = ((ReadableArray) this.first).getInt(i);
        }
        // The main-thread check comes after the ids are copied but before the client is touched.
        Checks.checkMainThread();
        BasePendingResult result;
        // When client.isConnected() is false, no request is queued and the result from
        // ha.RemoteMediaClient.notConnectedResult() is returned instead.
        if (!client.isConnected()) {
            result = ha.RemoteMediaClient.notConnectedResult();
        } else {
            ha.ReceiverRequest request = new ha.ReceiverRequest(client, ids, 0);
            // The queued request is itself the returned PendingResult, so the caller waits on the
            // same object the client processes.
            ha.RemoteMediaClient.enqueue(request);
            result = request;
        }
        return result;
    }

    /**
     * Moves the listener of the RNGC client held in second to a new progress interval. first holds
     * the interval in seconds as a Double. The listener is first removed from any old interval,
     * then added under the new one unless the value is null or not positive.
     */
    @Override
    public final void applyTo(Object obj) {
        ha.RemoteMediaClient client = (ha.RemoteMediaClient) obj;
        ha.ProgressListener listener = RNGCRemoteMediaClient.b((RNGCRemoteMediaClient) this.second);
        Checks.checkMainThread();
        ConcurrentHashMap listenerEntries = client.progressListenerEntries;
        // listenerEntries maps a listener to its interval entry and intervalEntries maps interval
        // milliseconds to that entry; both maps are updated together so they stay consistent.
        ha.ProgressInterval previous = (ha.ProgressInterval) listenerEntries.remove(listener);
        ConcurrentHashMap intervalEntries = client.progressIntervalEntries;
        if (previous != null) {
            previous.listeners.remove(listener);
            // When the last listener leaves an interval, its entry is dropped and its pending
            // update runnable is cancelled, so an empty interval stops posting.
            if (previous.listeners.isEmpty()) {
                intervalEntries.remove(Long.valueOf(previous.intervalMs));
                ha.RemoteMediaClient previousOwner = previous.client;
                previousOwner.mainHandler.removeCallbacks(previous.updateRunnable);
                previous.scheduled = false;
            }
        }
        // A null or non-positive interval leaves the listener unregistered, which turns its
        // progress updates off.
        if (((Double) this.first) == null) {
            return;
        }
        if (((Double) this.first).doubleValue() <= 0.0d) {
            return;
        }
        ha.ProgressListener current = RNGCRemoteMediaClient.b((RNGCRemoteMediaClient) this.second);
        // Converts seconds to rounded milliseconds: 0.25 gives 250 and 1.5 gives 1500.
        long round = Math.round(((Double) this.first).doubleValue() * 1000.0d);
        Checks.checkMainThread();
        // Listeners with the same rounded interval share one entry and one runnable. A listener
        // that is already registered is not added again.
        if (current != null && !listenerEntries.containsKey(current)) {
            ha.ProgressInterval entry = (ha.ProgressInterval) intervalEntries.get(Long.valueOf(round));
            if (entry == null) {
                entry = new ha.ProgressInterval(client, round);
                intervalEntries.put(Long.valueOf(round), entry);
            }
            entry.listeners.add(current);
            listenerEntries.put(current, entry);
            // The periodic callback is only scheduled while client.hasMediaSession() is true; otherwise the
            // entry is registered but idle.
            if (client.hasMediaSession()) {
                ha.RemoteMediaClient owner = entry.client;
                // Any earlier post is removed first so the runnable is queued only once; its first
                // run comes after intervalMs.
                owner.mainHandler.removeCallbacks(entry.updateRunnable);
                entry.scheduled = true;
                owner.mainHandler.postDelayed(entry.updateRunnable, entry.intervalMs);
            }
        }
    }

    /**
     * Reads one value with the adapter from the body's character stream and requires the JSON to
     * end there, so trailing content raises JsonIOException. The body is closed in finally whether
     * reading succeeds or fails.
     */
    @Override
    public final Object convert(Object obj) throws IOException {
        ResponseBody responseBody = (ResponseBody) obj;
        Gson gson = (Gson) this.first;
        TypeAdapter typeAdapter = (TypeAdapter) this.second;
        // newJsonReader applies the Gson instance's reader settings, such as leniency, to the
        // stream.
        JsonReader jsonReader = gson.newJsonReader(responseBody.charStream());
        Object read;
        try {
            read = typeAdapter.read(jsonReader);
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            responseBody.close();
        }
        return read;
    }

    // Looks the key up through the content provider, caching answers until the cache is invalidated.
    public final Object queryAll() {
        // first supplies the Context through its target; second is the key being looked up.
        ScopedAuthClient loader = (ScopedAuthClient) this.first;
        String key = (String) this.second;
        ContentResolver contentResolver = ((Context) loader.target).getContentResolver();
        // version records the cache token while the lock is held. An answer fetched outside the
        // lock is cached only if no invalidation replaced the token in the meantime.
        Object version;
        String value;
        synchronized (GservicesCache.class) {
            // The first lookup creates the cache and registers the observer. Afterwards a set flag
            // in GservicesCache.invalidated clears every cache and issues a new version token.
            if (GservicesCache.stringCache == null) {
                GservicesCache.invalidated.set(false);
                // Capacity 16 with load factor 1.0 lets the map hold 16 entries before it resizes.
                GservicesCache.stringCache = new HashMap<>(16, 1.0F);
                GservicesCache.cacheVersion = new Object();
                contentResolver.registerContentObserver(GservicesCache.CONTENT_URI, true, new GservicesChangeObserver(0));
            } else if (GservicesCache.invalidated.getAndSet(false)) {
                GservicesCache.stringCache.clear();
                GservicesCache.booleanCache.clear();
                GservicesCache.intCache.clear();
                GservicesCache.longCache.clear();
                GservicesCache.floatCache.clear();
                GservicesCache.cacheVersion = new Object();
            }
            version = GservicesCache.cacheVersion;
            value = null;
            // A cached null is a real answer meaning the key has no value, so containsKey rather
            // than get decides whether a query is needed; either way a hit returns without
            // querying.
            if (GservicesCache.stringCache.containsKey(key)) {
                String cached = GservicesCache.stringCache.get(key);
                if (cached != null) {
                    value = cached;
                }
                return value;
            }
        }
        // The key is passed as the selection arguments with no selection string. The query runs
        // outside the lock, so other lookups are not held up while it waits.
        Cursor cursor = contentResolver.query(GservicesCache.CONTENT_URI, null, null, new String[]{key}, null);
        // A null cursor caches nothing and the method returns null.
        if (cursor != null) {
            String found;
            try {
                // With no row, null is cached for the key if the version is unchanged, so later
                // calls skip the query.
                if (!cursor.moveToFirst()) {
                    synchronized (GservicesCache.class) {
                        if (version == GservicesCache.cacheVersion) {
                            GservicesCache.stringCache.put(key, null);
                        }
                    }
                    return value;
                }
                // The value is read from column index 1 of the first row.
                found = cursor.getString(1);
            } finally {
                cursor.close();
            }
            if (found != null && found.equals(null)) {
                found = null;
            }
            synchronized (GservicesCache.class) {
                // Identity check on the version token: if an invalidation replaced it during the
                // query, the answer is returned but not cached.
                if (version == GservicesCache.cacheVersion) {
                    GservicesCache.stringCache.put(key, found);
                }
            }
            if (found != null) {
                value = found;
            }
        }
        return value;
    }

    /**
     * Writes the stored request into a parcel for the client's remote service and transacts with a
     * code chosen by type. The TaskCompletionSource passed as obj goes into a ResultCallback that
     * is written into the parcel.
     */
    @Override
    public final void execute(com.google.android.gms.common.api.ApiClient apiClient, Object obj) {
        try {
            switch (this.type) {
                // Parcel order for case 0 is callback binder, request, session id, default
                // options, then transaction code 4.
                case 0: {
                    TaskCompletionSource source = (TaskCompletionSource) obj;
                    IdentityRequest owner = (IdentityRequest) this.first;
                    GetPhoneNumberHintIntentRequest request = (GetPhoneNumberHintIntentRequest) this.second;
                    com.google.android.gms.common.internal.ConnectedApiClient client = (IdentityClient) apiClient;
                    Objects.requireNonNull(owner);
                    // The callback wraps owner and source; its binder is written first in the
                    // parcel.
                    ResultCallback callback = new ResultCallback(owner, source);
                    BaseProxy service = (IdentityService) client.getService();
                    com.google.android.gms.common.api.ApiCallOptions metadata = OptionsFactory.defaultOptions();
                    Parcel parcel = service.obtainParcel();
                    parcel.writeStrongBinder(callback.asBinder());
                    IdentityParcels.writeParcelable(parcel, request);
                    // Only this request also sends owner.sessionId, and it must come between the request
                    // and the metadata.
                    parcel.writeString(owner.sessionId);
                    IdentityParcels.writeParcelable(parcel, metadata);
                    service.transact(4, parcel);
                    return;
                }
                // Case 1 checks that the BeginSignInRequest is non-null and, unlike case 0, writes
                // no session id before the options.
                case 1: {
                    IdentityRequest owner = (IdentityRequest) this.first;
                    TaskCompletionSource source = (TaskCompletionSource) obj;
                    com.google.android.gms.common.internal.ConnectedApiClient client = (IdentityClient) apiClient;
                    ResultCallback callback = new ResultCallback(owner, source);
                    BaseProxy service = (IdentityService) client.getService();
                    BeginSignInRequest beginSignInRequest = (BeginSignInRequest) this.second;
                    Checks.checkNotNull(beginSignInRequest);
                    com.google.android.gms.common.api.ApiCallOptions metadata = OptionsFactory.defaultOptions();
                    Parcel parcel = service.obtainParcel();
                    parcel.writeStrongBinder(callback.asBinder());
                    IdentityParcels.writeParcelable(parcel, beginSignInRequest);
                    IdentityParcels.writeParcelable(parcel, metadata);
                    service.transact(1, parcel);
                    return;
                }
                // From this case on, the callback is written with AuthParcels.writeCallback rather
                // than as a raw binder, and no options follow the request. The int given to
                // ResultCallback varies by case: 0, 1, 0, 5, then 0 for the default.
                case 2: {
                    ProxyRequest proxyRequest = (ProxyRequest) this.second;
                    com.google.android.gms.common.internal.ConnectedApiClient client = (com.google.android.gms.internal.auth.AuthProxyClient) apiClient;
                    TaskCompletionSource source = (TaskCompletionSource) obj;
                    ResultCallback callback = new ResultCallback(0, source);
                    BaseProxy service = (com.google.android.gms.internal.auth.AuthProxyService) client.getService();
                    Parcel parcel = service.obtainParcel();
                    AuthParcels.writeCallback(parcel, callback);
                    IdentityParcels.writeParcelable(parcel, proxyRequest);
                    service.transact(1, parcel);
                    return;
                }
                // Writes the string in second directly after the callback and uses code 3.
                case 4: {
                    String str = (String) this.second;
                    com.google.android.gms.common.internal.ConnectedApiClient client = (AccountApiClient) apiClient;
                    TaskCompletionSource source = (TaskCompletionSource) obj;
                    BaseProxy service = (AccountService) client.getService();
                    ResultCallback callback = new ResultCallback(1, source);
                    Parcel parcel = service.obtainParcel();
                    AuthParcels.writeCallback(parcel, callback);
                    parcel.writeString(str);
                    service.transact(3, parcel);
                    return;
                }
                // Sends the Account in second with code 6.
                case 5: {
                    Account account = (Account) this.second;
                    com.google.android.gms.common.internal.ConnectedApiClient client = (AccountApiClient) apiClient;
                    TaskCompletionSource source = (TaskCompletionSource) obj;
                    BaseProxy service = (AccountService) client.getService();
                    ResultCallback callback = new ResultCallback(0, source);
                    Parcel parcel = service.obtainParcel();
                    AuthParcels.writeCallback(parcel, callback);
                    IdentityParcels.writeParcelable(parcel, account);
                    service.transact(6, parcel);
                    return;
                }
                // Sends the token request with code 2.
                case 6: {
                    AccountTokenRequest request = (AccountTokenRequest) this.second;
                    com.google.android.gms.common.internal.ConnectedApiClient client = (AccountApiClient) apiClient;
                    TaskCompletionSource source = (TaskCompletionSource) obj;
                    BaseProxy service = (AccountService) client.getService();
                    ResultCallback callback = new ResultCallback(5, source);
                    Parcel parcel = service.obtainParcel();
                    AuthParcels.writeCallback(parcel, callback);
                    IdentityParcels.writeParcelable(parcel, request);
                    service.transact(2, parcel);
                    return;
                }
                // Every type without its own case comes here, so second must hold an
                // AccountChangeEventsRequest or the cast throws ClassCastException.
                default: {
                    AccountChangeEventsRequest accountChangeEventsRequest = (AccountChangeEventsRequest) this.second;
                    com.google.android.gms.common.internal.ConnectedApiClient client = (AccountApiClient) apiClient;
                    TaskCompletionSource source = (TaskCompletionSource) obj;
                    ResultCallback callback = new ResultCallback(0, source);
                    BaseProxy service = (AccountService) client.getService();
                    Parcel parcel = service.obtainParcel();
                    AuthParcels.writeCallback(parcel, callback);
                    IdentityParcels.writeParcelable(parcel, accountChangeEventsRequest);
                    service.transact(4, parcel);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves execute() unchanged and without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Merges the module's output switcher flag from the task with sessionTransferEnabled from
     * CastOptions. It then builds router params, installs them on the global media router, adds or
     * removes the system route provider to match, and sets a transfer listener when transfer to
     * local is on.
     */
    @Override
    public final void onComplete(Task task) {
        com.google.android.gms.internal.cast.OutputSwitcherSetup controller = (com.google.android.gms.internal.cast.OutputSwitcherSetup) this.first;
        ga.CastTransferOptions builderOptions = (ga.CastTransferOptions) this.second;
        Objects.requireNonNull(controller);
        ka.TaggedLogger logger = com.google.android.gms.internal.cast.OutputSwitcherSetup.LOG;
        boolean booleanValue;
        // A failed task, a null bundle or a bundle without the key all count as enabled; only a
        // present key set to false disables it. Example: the bundle flag is false and
        // sessionTransferEnabled is true, so sessionTransfer is false.
        if (task.isSuccessful()) {
            Bundle bundle = (Bundle) task.getResult();
            boolean hasFlag = bundle != null && bundle.containsKey("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED");
            logger.debug("The module-to-client output switcher flag %s", !hasFlag ? "not existed" : "existed");
            booleanValue = !hasFlag || bundle.getBoolean("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED");
        } else {
            booleanValue = true;
        }
        Log.i(logger.tag, logger.format("Set up output switcher flags: %b (from module), %b (from CastOptions)", booleanValue, builderOptions.sessionTransferEnabled));
        boolean sessionTransfer = booleanValue && builderOptions.sessionTransferEnabled;
        // If controller.router or controller.castOptions is missing, nothing is applied to the router, though the
        // flags above are already logged.
        if (controller.router == null || controller.castOptions == null) {
            return;
        }
        ga.CastTransferOptions sessionOptions = controller.castOptions;
        v4.RouterParamsBuilder paramsBuilder = new v4.RouterParamsBuilder();
        paramsBuilder.dialogType = 1;
        // Before Android R (API 30), mediaTransferEnabled is false and the other two flags keep
        // their builder defaults. From R on, all three come from sessionTransfer and the options.
        paramsBuilder.mediaTransferEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            paramsBuilder.mediaTransferEnabled = sessionTransfer;
        }
        boolean transferToLocal = sessionOptions.transferToLocalEnabled;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            paramsBuilder.transferToLocalEnabled = transferToLocal;
        }
        boolean outputSwitcher = sessionOptions.outputSwitcherEnabled;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            paramsBuilder.outputSwitcherEnabled = outputSwitcher;
        }
        v4.RouterParams params = new v4.RouterParams(paramsBuilder);
        // The calling-thread check comes before the global router is read or changed.
        v4.MediaRouter.checkCallingThread();
        v4.GlobalMediaRouter router = v4.MediaRouter.getGlobalRouter();
        v4.RouterParams previousParams = router.params;
        // The previous params are kept so a change in the transferToLocalEnabled flag can be detected below.
        router.params = params;
        boolean enabled = router.isMediaTransferEnabled();
        v4.RouterCallbackHandler dispatcher = router.callbackHandler;
        if (enabled) {
            // The system provider is created only once; on creation it is added to the router,
            // discovery requests are refreshed and the discovery update task is posted.
            if (router.systemProvider == null) {
                v4.ProviderCallback providerCallback = new v4.ProviderCallback(router, 1);
                v4.RouteProvider provider = new v4.SystemRouteProvider(router.context, providerCallback);
                router.systemProvider = provider;
                router.addProvider(provider, true);
                router.updateDiscoveryRequests();
                HandlerRunnable runner = router.discoveryUpdateTask;
                ((Handler) runner.handler).post((Runnable) runner.runnable);
            }
            // Missing previous params count as transferToLocalEnabled being false, so turning it on for the first time
            // also restarts provider discovery.
            if ((previousParams != null && previousParams.transferToLocalEnabled) != params.transferToLocalEnabled) {
                // The router's current discovery request is copied to the provider, and a message
                // is sent only if none is already pending, so repeated changes queue one update.
                v4.RouteProvider provider = router.systemProvider;
                provider.discoveryRequest = router.discoveryRequest;
                if (!provider.discoveryRequestPending) {
                    provider.discoveryRequestPending = true;
                    provider.handler.sendEmptyMessage(2);
                }
            }
        } else {
            // When transfer is off, an existing system provider is detached: its callback and
            // descriptor are cleared, the router is updated and notified, its record is removed,
            // then the discovery update is posted.
            v4.RouteProvider provider = router.systemProvider;
            if (provider != null) {
                v4.ProviderRecord providerInfo = router.findProviderRecord(provider);
                if (providerInfo != null) {
                    v4.MediaRouter.checkCallingThread();
                    provider.callback = null;
                    provider.setDescriptor(null);
                    router.updateProviderDescriptor(providerInfo, null);
                    dispatcher.sendEvent(514, providerInfo);
                    router.providers.remove(providerInfo);
                }
                router.systemProvider = null;
                HandlerRunnable runner = router.discoveryUpdateTask;
                ((Handler) runner.handler).post((Runnable) runner.runnable);
            }
        }
        // The new params are announced in both branches, after the provider has been added or
        // removed.
        dispatcher.sendEvent(769, params);
        // This log reports controller.mediaTransferEnabled, not the value placed in the params.
        Log.i(logger.tag, logger.format("media transfer = %b, session transfer = %b, transfer to local = %b, in-app output switcher = %b", controller.mediaTransferEnabled, sessionTransfer, transferToLocal, outputSwitcher));
        // transferController must be non-null here. It is wrapped in a RouteTransferPreparer that
        // becomes the global router's transfer listener, and the feature is marked as used.
        if (transferToLocal) {
            com.google.android.gms.internal.cast.SessionTransferController sessionListener = controller.transferController;
            Checks.checkNotNull(sessionListener);
            com.google.android.gms.internal.cast.RouteTransferPreparer transferCallback = new com.google.android.gms.internal.cast.RouteTransferPreparer(sessionListener);
            v4.MediaRouter.checkCallingThread();
            v4.MediaRouter.getGlobalRouter().transferListener = transferCallback;
            CastFeatureUsage.markUsed(CastFeature.CAST_TRANSFER_TO_LOCAL_ENABLED);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and the original throwable
        // propagates as it is. The RuntimeException return type only lets callers write throw in
        // front of the call.
        throw (T) thrown;
    }
}
