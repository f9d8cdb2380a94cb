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
import java.util.concurrent.ConcurrentHashMap;

import k1.InsetsByType;

import okhttp3.ResponseBody;

import services.ResultCallback;

import viewcompat.InsetsListener;
import viewcompat.WindowInsetsCompat;

import v4.HandlerRunnable;

// Bundles several callback implementations; the remote call in g() is chosen by type.
public final class MultiCallback implements com.google.android.gms.common.api.internal.RemoteApiCall, OnCompleteListener, providers.ValueProvider, InsetsListener, ad.InstanceConstructor,
        com.reactnative.googlecast.api.PendingCall, com.reactnative.googlecast.api.ClientAction, ce.ResponseBodyConverter {
    public int type;
    public Object first;
    public Object second;

    /**
     * Types 14 and 15 leave first and second null; every other type starts with two empty Rect
     * objects.
     */
    public MultiCallback(int type) {
        this.type = type;
        // Types 14 and 15 leave both fields empty.
        if (type != 14 && type != 15) {
            first = new Rect();
            second = new Rect();
        }
    }

    public MultiCallback(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * The argument order is second, first, type, the reverse of the three-argument constructor
     * above, so swapping the two objects here silently mixes up the fields.
     */
    public MultiCallback(Object second, Object first, int type) {
        this.type = type;
        this.second = second;
        this.first = first;
    }

    public MultiCallback(Context context) {
        this.type = 9;
        this.first = context;
    }

    @Override
    public final Object construct() {
        // first must hold a Class; any failure to instantiate it is rethrown unchecked, with the
        // original exception kept as the cause.
        Class cls = (Class) this.first;
        try {
            return ad.UnsafeAllocator.a.a(cls);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        BottomSheetInsetsSettings holder = (BottomSheetInsetsSettings) this.first;
        d2.RelativePadding padding = (d2.RelativePadding) this.second;
        int start = padding.a;
        int end = padding.c;
        int bottom = padding.d;
        holder.getClass();
        InsetsByType impl = insets.a;
        d1.Insets systemBarInsets = impl.f(7);
        d1.Insets gestureInsets = impl.f(32);
        ((BottomSheetBehavior) holder.b).v = systemBarInsets.b;
        // In right-to-left layouts the start and end padding swap sides, so the left edge gets the
        // end value. For example, with start 16, end 8 and a left system-bar inset of 24, left
        // padding is 40 in LTR and 32 in RTL.
        boolean isRtl = ya.ViewDirectionUtils.p(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        if (((BottomSheetBehavior) holder.b).n) {
            ((BottomSheetBehavior) holder.b).u = insets.a();
            // Bottom padding is the stored inset plus the original bottom padding, not the view's
            // current padding, so repeated inset passes do not keep adding to it.
            paddingBottom = ((BottomSheetBehavior) holder.b).u + bottom;
        }
        if (((BottomSheetBehavior) holder.b).o) {
            paddingLeft = (isRtl ? end : start) + systemBarInsets.a;
        }
        if (((BottomSheetBehavior) holder.b).p) {
            paddingRight = (isRtl ? start : end) + systemBarInsets.c;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) holder.b;
        boolean changed = false;
        if (bottomSheetBehavior.r && marginLayoutParams.leftMargin != systemBarInsets.a) {
            marginLayoutParams.leftMargin = systemBarInsets.a;
            changed = true;
        }
        if (bottomSheetBehavior.s && marginLayoutParams.rightMargin != systemBarInsets.c) {
            marginLayoutParams.rightMargin = systemBarInsets.c;
            changed = true;
        }
        // This branch calls setLayoutParams itself, so the else-if only applies the left and right
        // margin changes when the top margin did not already trigger a layout update.
        if (bottomSheetBehavior.t && marginLayoutParams.topMargin != systemBarInsets.b) {
            marginLayoutParams.topMargin = systemBarInsets.b;
            view.setLayoutParams(marginLayoutParams);
        } else if (changed) {
            view.setLayoutParams(marginLayoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (holder.a) {
            ((BottomSheetBehavior) holder.b).l = gestureInsets.d;
        }
        // The sheet is only recomputed when bottom or gesture insets may have changed its size.
        if (((BottomSheetBehavior) holder.b).n || holder.a) {
            ((BottomSheetBehavior) holder.b).H();
        }
        return insets;
    }

    @Override
    public final PendingResult a_4(Object obj) {
        ha.RemoteMediaClient client = (ha.RemoteMediaClient) obj;
        // Ids are read with getInt, so each value is limited to the int range before it is widened
        // to long.
        long[] ids = new long[((ReadableArray) this.first).size()];
        for (int i = 0; i < ((ReadableArray) this.first).size(); i++) {
            ids[i] = ((ReadableArray) this.first).getInt(i);
        }
        Checks.checkMainThread();
        BasePendingResult result;
        // When client.y() is false, no request is queued and the result from ha.RemoteMediaClient.u() is
        // returned instead.
        if (!client.y()) {
            result = ha.RemoteMediaClient.u();
        } else {
            ha.ReceiverRequest request = new ha.ReceiverRequest(client, ids, 0);
            ha.RemoteMediaClient.z(request);
            result = request;
        }
        return result;
    }

    @Override
    public final void a(Object obj) {
        ha.RemoteMediaClient client = (ha.RemoteMediaClient) obj;
        ha.ProgressListener listener = RNGCRemoteMediaClient.b((RNGCRemoteMediaClient) this.second);
        Checks.checkMainThread();
        ConcurrentHashMap listenerEntries = client.j;
        // Any existing registration for this listener is always removed first, so calling this
        // again replaces the old interval instead of adding a second one.
        ha.ProgressInterval previous = (ha.ProgressInterval) listenerEntries.remove(listener);
        ConcurrentHashMap intervalEntries = client.k;
        if (previous != null) {
            previous.a.remove(listener);
            // An interval entry stays alive while any listener shares it; the last listener to
            // leave removes the entry and cancels its pending callback.
            if (previous.a.isEmpty()) {
                intervalEntries.remove(Long.valueOf(previous.b));
                ha.RemoteMediaClient previousOwner = previous.e;
                previousOwner.b.removeCallbacks(previous.c);
                previous.d = false;
            }
        }
        // A null or non-positive interval only unregisters the listener.
        if (((Double) this.first) == null) {
            return;
        }
        if (((Double) this.first).doubleValue() <= 0.0d) {
            return;
        }
        ha.ProgressListener current = RNGCRemoteMediaClient.b((RNGCRemoteMediaClient) this.second);
        // Seconds become milliseconds, for example 1.5 becomes 1500, and that rounded value is the
        // key that listeners with the same interval share.
        long round = Math.round(((Double) this.first).doubleValue() * 1000.0d);
        Checks.checkMainThread();
        if (current != null && !listenerEntries.containsKey(current)) {
            ha.ProgressInterval entry = (ha.ProgressInterval) intervalEntries.get(Long.valueOf(round));
            if (entry == null) {
                entry = new ha.ProgressInterval(client, round);
                intervalEntries.put(Long.valueOf(round), entry);
            }
            entry.a.add(current);
            listenerEntries.put(current, entry);
            // The periodic callback is only scheduled while client.h() is true; otherwise the
            // entry is registered but idle.
            if (client.h()) {
                ha.RemoteMediaClient owner = entry.e;
                owner.b.removeCallbacks(entry.c);
                entry.d = true;
                owner.b.postDelayed(entry.c, entry.b);
            }
        }
    }

    @Override
    public final Object b(Object obj) throws IOException {
        ResponseBody responseBody = (ResponseBody) obj;
        Gson gson = (Gson) this.first;
        TypeAdapter typeAdapter = (TypeAdapter) this.second;
        JsonReader jsonReader = gson.newJsonReader(responseBody.charStream());
        Object read;
        try {
            read = typeAdapter.read(jsonReader);
            // Trailing content after the first JSON value is an error, so a body holding two
            // documents fails instead of returning just the first.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            // The body is closed even when parsing fails or the trailing-content check throws.
            responseBody.close();
        }
        return read;
    }

    // Looks the key up through the content provider, caching answers until the cache is invalidated.
    public final Object queryAll() {
        ScopedAuthClient loader = (ScopedAuthClient) this.first;
        String key = (String) this.second;
        ContentResolver contentResolver = ((Context) loader.b).getContentResolver();
        Object version;
        String value;
        synchronized (GservicesCache.class) {
            // The first lookup creates the cache and registers the observer. Afterwards a set flag
            // in GservicesCache.d clears every cache and issues a new version token.
            if (GservicesCache.e == null) {
                GservicesCache.d.set(false);
                GservicesCache.e = new HashMap<>(16, 1.0F);
                GservicesCache.j = new Object();
                contentResolver.registerContentObserver(GservicesCache.a, true, new GservicesChangeObserver(0));
            } else if (GservicesCache.d.getAndSet(false)) {
                GservicesCache.e.clear();
                GservicesCache.f.clear();
                GservicesCache.g.clear();
                GservicesCache.h.clear();
                GservicesCache.i.clear();
                GservicesCache.j = new Object();
            }
            // The token is captured under the lock so that results of the unlocked query below are
            // only stored if no invalidation happened meanwhile.
            version = GservicesCache.j;
            value = null;
            // containsKey separates a key cached as absent (null value) from a key never looked
            // up, so misses are not queried again.
            if (GservicesCache.e.containsKey(key)) {
                String cached = (String) GservicesCache.e.get(key);
                if (cached != null) {
                    value = cached;
                }
                return value;
            }
            int length = GservicesCache.k.length;
        }
        // The provider query runs outside the lock, so a slow provider does not block other cache
        // readers.
        Cursor cursor = contentResolver.query(GservicesCache.a, null, null, new String[]{key}, null);
        if (cursor != null) {
            String found;
            try {
                if (!cursor.moveToFirst()) {
                    synchronized (GservicesCache.class) {
                        if (version == GservicesCache.j) {
                            // A key with no row is cached as null, but only if the cache version
                            // is unchanged.
                            GservicesCache.e.put(key, null);
                        }
                    }
                    return value;
                }
                // The value is taken from column index 1 of the first row; other rows are ignored.
                found = cursor.getString(1);
            } finally {
                cursor.close();
            }
            if (found != null && found.equals(null)) {
                found = null;
            }
            synchronized (GservicesCache.class) {
                if (version == GservicesCache.j) {
                    GservicesCache.e.put(key, found);
                }
            }
            if (found != null) {
                value = found;
            }
        }
        return value;
    }

    @Override
    public final void g(com.google.android.gms.common.api.ApiClient apiClient, Object obj) {
        try {
            // Each case writes its arguments into the Parcel in a fixed order followed by a
            // transaction code. The order and the code must match what the remote service reads,
            // because Parcel data is positional.
            switch (this.type) {
                case 0: {
                    TaskCompletionSource source = (TaskCompletionSource) obj;
                    IdentityRequest owner = (IdentityRequest) this.first;
                    GetPhoneNumberHintIntentRequest request = (GetPhoneNumberHintIntentRequest) this.second;
                    com.google.android.gms.common.internal.ConnectedApiClient client = (IdentityClient) apiClient;
                    owner.getClass();
                    ResultCallback callback = new ResultCallback(owner, source);
                    BaseProxy service = (IdentityService) client.getService();
                    client.getContext();
                    com.google.android.gms.common.api.ApiCallOptions metadata = OptionsFactory.defaultOptions();
                    Parcel parcel = service.obtainParcel();
                    int i = IdentityParcels.MARKER;
                    parcel.writeStrongBinder(callback.asBinder());
                    IdentityParcels.writeParcelable(parcel, request);
                    // Only this request also sends owner.a, and it must come between the request
                    // and the metadata.
                    parcel.writeString(owner.sessionId);
                    IdentityParcels.writeParcelable(parcel, metadata);
                    service.transact(4, parcel);
                    return;
                }
                case 1: {
                    IdentityRequest owner = (IdentityRequest) this.first;
                    TaskCompletionSource source = (TaskCompletionSource) obj;
                    com.google.android.gms.common.internal.ConnectedApiClient client = (IdentityClient) apiClient;
                    ResultCallback callback = new ResultCallback(owner, source);
                    BaseProxy service = (IdentityService) client.getService();
                    BeginSignInRequest beginSignInRequest = (BeginSignInRequest) this.second;
                    Checks.checkNotNull(beginSignInRequest);
                    client.getContext();
                    com.google.android.gms.common.api.ApiCallOptions metadata = OptionsFactory.defaultOptions();
                    Parcel parcel = service.obtainParcel();
                    int i = IdentityParcels.MARKER;
                    parcel.writeStrongBinder(callback.asBinder());
                    IdentityParcels.writeParcelable(parcel, beginSignInRequest);
                    IdentityParcels.writeParcelable(parcel, metadata);
                    service.transact(1, parcel);
                    return;
                }
                case 2: {
                    ProxyRequest proxyRequest = (ProxyRequest) this.second;
                    com.google.android.gms.common.internal.ConnectedApiClient client = (com.google.android.gms.internal.auth.AuthProxyClient) apiClient;
                    TaskCompletionSource source = (TaskCompletionSource) obj;
                    ResultCallback callback = new ResultCallback(0, source);
                    BaseProxy service = (com.google.android.gms.internal.auth.AuthProxyService) client.getService();
                    Parcel parcel = service.obtainParcel();
                    AuthParcels.d(parcel, callback);
                    IdentityParcels.writeParcelable(parcel, proxyRequest);
                    service.transact(1, parcel);
                    return;
                }
                case 4: {
                    String str = (String) this.second;
                    com.google.android.gms.common.internal.ConnectedApiClient client = (AccountApiClient) apiClient;
                    TaskCompletionSource source = (TaskCompletionSource) obj;
                    BaseProxy service = (AccountService) client.getService();
                    ResultCallback callback = new ResultCallback(1, source);
                    Parcel parcel = service.obtainParcel();
                    AuthParcels.d(parcel, callback);
                    parcel.writeString(str);
                    service.transact(3, parcel);
                    return;
                }
                case 5: {
                    Account account = (Account) this.second;
                    com.google.android.gms.common.internal.ConnectedApiClient client = (AccountApiClient) apiClient;
                    TaskCompletionSource source = (TaskCompletionSource) obj;
                    BaseProxy service = (AccountService) client.getService();
                    ResultCallback callback = new ResultCallback(0, source);
                    Parcel parcel = service.obtainParcel();
                    AuthParcels.d(parcel, callback);
                    IdentityParcels.writeParcelable(parcel, account);
                    service.transact(6, parcel);
                    return;
                }
                case 6: {
                    AccountTokenRequest request = (AccountTokenRequest) this.second;
                    com.google.android.gms.common.internal.ConnectedApiClient client = (AccountApiClient) apiClient;
                    TaskCompletionSource source = (TaskCompletionSource) obj;
                    BaseProxy service = (AccountService) client.getService();
                    ResultCallback callback = new ResultCallback(5, source);
                    Parcel parcel = service.obtainParcel();
                    AuthParcels.d(parcel, callback);
                    IdentityParcels.writeParcelable(parcel, request);
                    service.transact(2, parcel);
                    return;
                }
                // Every type not listed above, including 3, ends up here and is treated as an
                // account-change-events request.
                default: {
                    AccountChangeEventsRequest accountChangeEventsRequest = (AccountChangeEventsRequest) this.second;
                    com.google.android.gms.common.internal.ConnectedApiClient client = (AccountApiClient) apiClient;
                    TaskCompletionSource source = (TaskCompletionSource) obj;
                    ResultCallback callback = new ResultCallback(0, source);
                    BaseProxy service = (AccountService) client.getService();
                    Parcel parcel = service.obtainParcel();
                    AuthParcels.d(parcel, callback);
                    IdentityParcels.writeParcelable(parcel, accountChangeEventsRequest);
                    service.transact(4, parcel);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves g() unchanged and without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onComplete(Task task) {
        com.google.android.gms.internal.cast.OutputSwitcherSetup controller = (com.google.android.gms.internal.cast.OutputSwitcherSetup) this.first;
        ga.CastTransferOptions builderOptions = (ga.CastTransferOptions) this.second;
        controller.getClass();
        ka.TaggedLogger logger = com.google.android.gms.internal.cast.OutputSwitcherSetup.h;
        boolean booleanValue;
        // The output switcher flag defaults to true when the task failed or the bundle lacks the
        // key; only an explicit false from the module turns it off.
        if (task.isSuccessful()) {
            Bundle bundle = (Bundle) task.getResult();
            boolean hasFlag = bundle != null && bundle.containsKey("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED");
            logger.b("The module-to-client output switcher flag %s", !hasFlag ? "not existed" : "existed");
            booleanValue = !hasFlag || bundle.getBoolean("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED");
        } else {
            booleanValue = true;
        }
        Log.i(logger.a, logger.c("Set up output switcher flags: %b (from module), %b (from CastOptions)", booleanValue, builderOptions.m));
        // Session transfer needs both the module flag and the CastOptions flag.
        boolean sessionTransfer = booleanValue && builderOptions.m;
        // If controller.c or controller.d is missing, nothing is applied to the router, though the
        // flags above are already logged.
        if (controller.c == null || controller.d == null) {
            return;
        }
        ga.CastTransferOptions sessionOptions = controller.d;
        v4.RouterParamsBuilder paramsBuilder = new v4.RouterParamsBuilder();
        paramsBuilder.a = 1;
        // Below API 30, all three transfer options stay at their defaults and the options from the
        // session are ignored.
        paramsBuilder.b = Build.VERSION.SDK_INT >= 30;
        if (Build.VERSION.SDK_INT >= 30) {
            paramsBuilder.b = sessionTransfer;
        }
        boolean transferToLocal = sessionOptions.k;
        if (Build.VERSION.SDK_INT >= 30) {
            paramsBuilder.d = transferToLocal;
        }
        boolean outputSwitcher = sessionOptions.j;
        if (Build.VERSION.SDK_INT >= 30) {
            paramsBuilder.c = outputSwitcher;
        }
        v4.RouterParams params = new v4.RouterParams(paramsBuilder);
        v4.MediaRouter.b();
        v4.GlobalMediaRouter router = v4.MediaRouter.c();
        v4.RouterParams previousParams = router.p;
        // The previous params are kept so a change in the d flag can be detected below.
        router.p = params;
        boolean enabled = router.f();
        v4.RouterCallbackHandler dispatcher = router.m;
        if (enabled) {
            // The provider is created only once and is reused on later calls while routing stays
            // enabled.
            if (router.e == null) {
                v4.ProviderCallback providerCallback = new v4.ProviderCallback(router, 1);
                v4.RouteProvider provider = new v4.SystemRouteProvider(router.a, providerCallback);
                router.e = provider;
                router.a(provider, true);
                router.k();
                HandlerRunnable runner = router.c;
                ((Handler) runner.d).post((Runnable) runner.h);
            }
            // Missing previous params count as d being false, so turning d on for the first time
            // also restarts provider discovery.
            if ((previousParams != null && previousParams.d) != params.d) {
                v4.RouteProvider provider = router.e;
                provider.e = router.y;
                // The message is sent only when no request is already pending, so repeated changes
                // do not queue duplicates.
                if (!provider.f) {
                    provider.f = true;
                    provider.c.sendEmptyMessage(2);
                }
            }
        } else {
            // When routing is disabled, the provider is detached and forgotten so a later enable
            // creates a fresh one.
            v4.RouteProvider provider = router.e;
            if (provider != null) {
                v4.ProviderRecord providerInfo = router.d(provider);
                if (providerInfo != null) {
                    v4.MediaRouter.b();
                    provider.d = null;
                    provider.h(null);
                    router.m(providerInfo, null);
                    dispatcher.b(514, providerInfo);
                    router.i.remove(providerInfo);
                }
                router.e = null;
                HandlerRunnable runner = router.c;
                ((Handler) runner.d).post((Runnable) runner.h);
            }
        }
        dispatcher.b(769, params);
        Log.i(logger.a, logger.c("media transfer = %b, session transfer = %b, transfer to local = %b, in-app output switcher = %b", controller.g, sessionTransfer, transferToLocal, outputSwitcher));
        // The transfer-to-local callback is set only when enabled; it is never cleared here when
        // the option is off.
        if (transferToLocal) {
            Object ignored = com.google.android.gms.internal.cast.RouteTransferPreparer.c;
            com.google.android.gms.internal.cast.SessionTransferController sessionListener = controller.f;
            Checks.checkNotNull(sessionListener);
            com.google.android.gms.internal.cast.RouteTransferPreparer transferCallback = new com.google.android.gms.internal.cast.RouteTransferPreparer(sessionListener);
            v4.MediaRouter.b();
            v4.MediaRouter.c().A = transferCallback;
            CastFeatureUsage.a(CastFeature.CAST_TRANSFER_TO_LOCAL_ENABLED);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure this cast is never checked, so the original Throwable is thrown as
        // is. The RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
