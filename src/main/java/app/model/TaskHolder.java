/*
 * Acts as one callback object for many unrelated jobs: the int type picks the branch in execute
 * and runTask, and payload holds whatever that branch casts it to, such as a CountDownLatch,
 * ContainerMetadata, QueueData, SessionConfig or ListenerRegistry. Constructors set type and
 * payload together, so each method works only on a holder built for its type. The no-argument
 * holder forms a one-shot gate: runTask waits on its latch until signal, onSuccess or onFailure
 * counts it down.
 */
package app.model;

import accessibility.ViewCommand;

import android.database.Cursor;
import android.os.Parcel;
import android.view.View;

import apioptions.OptionsFactory;

import app.core.AudioFocusHelper;
import app.core.CastSessionRequest;
import app.event.EventBuilder;

import appbar.InsetAwareLayout;

import binder.BaseProxy;

import castclient.CastClient;
import castclient.CastService;

import castmodel.ContainerMetadata;
import castmodel.QueueData;
import castmodel.SessionConfig;
import castmodel.SessionOptions;

import collections.CompactMap;

import com.google.android.gms.common.api.internal.RemoteApiCall;
import com.google.android.gms.common.internal.ApiCallTelemetry;
import com.google.android.gms.internal.auth.AuthParcels;
import com.google.android.gms.internal.auth.SettingsProviderSource;
import com.google.android.gms.internal.cast.SessionEvent;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.button.MaterialButtonToggleGroup;

import events.ChangeListener;

import identity.IdentityClient;
import identity.IdentityParcels;
import identity.IdentityRequest;
import identity.IdentityService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import providers.ValueProvider;

import registry.ListenerRegistry;
import registry.RegistryListener;

import remoting.RemoteClient;
import remoting.RemoteService;

import services.ClientService;
import services.ResultCallback;
import services.ServiceClient;

import tasks.CanceledListener;
import tasks.FailureListener;
import tasks.SuccessListener;

import viewcompat.InsetsListener;
import viewcompat.WindowInsetsCompat;

public final class TaskHolder
        implements RemoteApiCall,
                com.google.android.gms.common.internal.ClientConnectedListener,
                com.google.android.gms.common.internal.ClientConnectionFailedListener,
                FailureListener,
                SuccessListener,
                CanceledListener,
                InsetsListener,
                ViewCommand,
                ValueProvider,
                ChangeListener {
    /**
     * Values matched by no case fall to each switch's default, which in execute makes the auth
     * call and in runTask waits on a latch.
     */
    public int type;
    /**
     * Its runtime class must match the cast in whichever method is called, or that cast throws
     * ClassCastException.
     */
    public Object payload;

    public TaskHolder() {
        this.type = 19;
        // With a count of 1, the first count-down releases every waiter and later ones change
        // nothing.
        this.payload = new CountDownLatch(1);
    }

    public TaskHolder(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public TaskHolder(int type, Object payload, int ignored) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * Type 3 gets a ContainerMetadata with every field zeroed or null, type 4 a freshly reset
     * QueueData, and any other type, 9 included, leaves payload null.
     */
    public TaskHolder(int type) {
        this.type = type;
        if (type != 3) {
            if (type == 4) {
                QueueData queueData = new QueueData();
                queueData.reset();
                this.payload = queueData;
                return;
            } else if (type != 9) {
                this.payload = null;
                return;
            } else {
                return;
            }
        }
        ContainerMetadata metadata = new ContainerMetadata();
        metadata.containerType = 0;
        metadata.title = null;
        metadata.sections = null;
        metadata.images = null;
        metadata.duration = 0.0d;
        this.payload = metadata;
    }

    public TaskHolder(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this(22, materialButtonToggleGroup);
    }

    public TaskHolder(SwipeDismissBehavior swipeDismissBehavior) {
        this.type = 28;
        // Each value is clamped to 0..1 by Math.max with 0 then Math.min with 1, so 0.1 and 0.6
        // pass through unchanged, and c on the behavior is set to 0.
        swipeDismissBehavior.e = Math.min(Math.max(0.0f, 0.1f), 1.0f);
        swipeDismissBehavior.f = Math.min(Math.max(0.0f, 0.6f), 1.0f);
        swipeDismissBehavior.c = 0;
    }

    @Override
    public final void signal() {
        ((CountDownLatch) this.payload).countDown();
    }

    /**
     * Fields are copied by plain assignment, so object fields such as sections and images stay
     * shared with the payload: reassigning a field on the copy leaves the payload alone, but
     * mutating a shared object shows in both.
     */
    public final ContainerMetadata copyState() {
        ContainerMetadata source = (ContainerMetadata) this.payload;
        ContainerMetadata copy = new ContainerMetadata();
        copy.containerType = source.containerType;
        copy.title = source.title;
        copy.sections = source.sections;
        copy.images = source.images;
        copy.duration = source.duration;
        return copy;
    }

    /**
     * Same shallow copy for a QueueData payload; the items and containerMetadata references stay
     * shared with the source.
     */
    public final QueueData copyOptions() {
        QueueData source = (QueueData) this.payload;
        QueueData copy = new QueueData();
        copy.id = source.id;
        copy.entity = source.entity;
        copy.queueType = source.queueType;
        copy.name = source.name;
        copy.containerMetadata = source.containerMetadata;
        copy.repeatMode = source.repeatMode;
        copy.items = source.items;
        copy.startIndex = source.startIndex;
        copy.startTime = source.startTime;
        copy.shuffle = source.shuffle;
        return copy;
    }

    @Override
    public final boolean onSwipe(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.payload;
        // Returns false and leaves the view as it is unless s(view) on the payload returns true.
        if (swipeDismissBehavior.s(view)) {
            boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int swipeDirection = ((SwipeDismissBehavior) this.payload).c;
            // Moves left by the view width when c is 0 in a right-to-left layout or 1 in a
            // left-to-right one, otherwise right; for example c = 0 on a 300-pixel left-to-right
            // view gives offsetLeftAndRight(300), and any c other than 0 or 1 moves right.
            view.offsetLeftAndRight((swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl) ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0f);
            return true;
        }
        return false;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        InsetAwareLayout layout = (InsetAwareLayout) this.payload;
        // Null means no insets when the layout does not fit system windows, so turning that off
        // clears the stored insets on the next call.
        WindowInsetsCompat appliedInsets = null;
        if (layout.getFitsSystemWindows()) {
            appliedInsets = insets;
        }
        // Objects.equals treats two nulls as equal, so unchanged insets skip the draw-flag update
        // and the layout request.
        if (!Objects.equals(layout.lastInsets, appliedInsets)) {
            layout.lastInsets = appliedInsets;
            // Drawing stays on only with a status bar foreground and a positive top inset;
            // otherwise the layout reports it will not draw.
            layout.setWillNotDraw(!(layout.statusBarForeground != null && layout.getTopInset() > 0));
            layout.requestLayout();
        }
        return insets;
    }

    /**
     * Maps column 0 to column 1 for every row; a null cursor or zero rows gives the immutable
     * empty map, and a later row with a repeated key overwrites the earlier value.
     */
    public final Object queryAll() {
        SettingsProviderSource store = (SettingsProviderSource) this.payload;
        Cursor cursor = store.resolver.query(store.uri, SettingsProviderSource.COLUMNS, null, null, null);
        Map map = Collections.emptyMap();
        if (cursor != null) {
            try {
                int count = cursor.getCount();
                if (count == 0) {
                    map = Collections.emptyMap();
                } else {
                    // Up to 256 rows use a CompactMap sized to the count; above that a HashMap
                    // with load factor 1.0, so 300 rows give new HashMap(300, 1.0f), whose table
                    // is large enough that filling it needs no resize.
                    if (count <= 256) {
                        map = new CompactMap(count);
                    } else {
                        map = new HashMap(count, 1.0f);
                    }
                    while (cursor.moveToNext()) {
                        map.put(cursor.getString(0), cursor.getString(1));
                    }
                }
            } finally {
                // Closed in finally, so a failing row read still releases the cursor.
                cursor.close();
            }
        }
        return map;
    }

    /**
     * Makes the binder call chosen by type and completes obj, which must be a TaskCompletionSource. Any
     * throwable, checked ones included, is rethrown unchanged.
     */
    @Override
    public final void execute(com.google.android.gms.common.api.ApiClient client, Object obj) {
        try {
            switch (this.type) {
                // Sends the session options as transaction 18, then an empty parcel as 17 through
                // a freshly fetched service, and completes the task with null right after, without
                // reading any reply.
                case 8:
                    com.google.android.gms.common.internal.ConnectedApiClient castClient = (CastClient) client;
                    TaskCompletionSource castCompletion = (TaskCompletionSource) obj;
                    BaseProxy castService = (CastService) castClient.getService();
                    SessionOptions sessionOptions = ((SessionConfig) this.payload).options;
                    Parcel castData = castService.obtainParcel();
                    IdentityParcels.writeParcelable(castData, sessionOptions);
                    castService.transactOneway(18, castData);
                    BaseProxy followUpService = (CastService) castClient.getService();
                    followUpService.transactOneway(17, followUpService.obtainParcel());
                    castCompletion.setResult(null);
                    return;
                // Leaves the task open: the ResultCallback written as a strong binder holds the
                // completion source, so finishing it is up to that callback.
                case 13:
                    com.google.android.gms.common.internal.ConnectedApiClient resultClient = (ServiceClient) client;
                    TaskCompletionSource resultCompletion = (TaskCompletionSource) obj;
                    ResultCallback resultCallback = new ResultCallback(1, resultCompletion);
                    ClientService resultService = (ClientService) resultClient.getService();
                    Parcel resultData = resultService.obtainParcel();
                    resultData.writeStrongBinder(resultCallback);
                    resultService.transact(6, resultData);
                    return;
                // Builds the parcel by hand: the interface token, then 0 for a null request or 1
                // followed by the request's parcel form, so the receiver can tell the two apart.
                case 10:
                    com.google.android.gms.common.internal.ConnectedApiClient remoteClient = (RemoteClient) client;
                    TaskCompletionSource remoteCompletion = (TaskCompletionSource) obj;
                    BaseProxy remoteService = (RemoteService) remoteClient.getService();
                    ApiCallTelemetry request = (ApiCallTelemetry) this.payload;
                    Objects.requireNonNull(remoteService);
                    Parcel requestData = Parcel.obtain();
                    requestData.writeInterfaceToken(remoteService.descriptor);
                    if (request == null) {
                        requestData.writeInt(0);
                    } else {
                        requestData.writeInt(1);
                        request.writeToParcel(requestData, 0);
                    }
                    try {
                        // No reply parcel is passed, so nothing is read back; requestData is
                        // recycled in finally even if transact throws, and the task completes with
                        // null only when transact returns.
                        remoteService.remote.transact(1, requestData, null, 1);
                    } finally {
                        requestData.recycle();
                    }
                    remoteCompletion.setResult(null);
                    return;
                // Same callback pattern as type 13 with code 1; the callback, not this method,
                // completes the task.
                case 14:
                    com.google.android.gms.common.internal.ConnectedApiClient statusClient = (ServiceClient) client;
                    TaskCompletionSource statusCompletion = (TaskCompletionSource) obj;
                    ClientService statusService = (ClientService) statusClient.getService();
                    ResultCallback statusCallback = new ResultCallback(1, statusCompletion);
                    Parcel statusData = statusService.obtainParcel();
                    statusData.writeStrongBinder(statusCallback);
                    statusService.transact(1, statusData);
                    return;
                case 15:
                    TaskCompletionSource identityCompletion = (TaskCompletionSource) obj;
                    IdentityRequest identityRequest = (IdentityRequest) this.payload;
                    IdentityClient identityClient = (IdentityClient) client;
                    // A null payload fails here before any callback or parcel exists; the parcel
                    // then carries the callback, the session id and default API options, in the
                    // order the receiver must read them.
                    Objects.requireNonNull(identityRequest);
                    ResultCallback identityCallback = new ResultCallback(identityRequest, identityCompletion);
                    BaseProxy identityService = (IdentityService) identityClient.getService();
                    com.google.android.gms.common.api.ApiCallOptions apiOptions = OptionsFactory.defaultOptions();
                    Parcel identityData = identityService.obtainParcel();
                    identityData.writeStrongBinder(identityCallback);
                    identityData.writeString(identityRequest.sessionId);
                    IdentityParcels.writeParcelable(identityData, apiOptions);
                    identityService.transact(2, identityData);
                    return;
                // Every other type lands here, so a client that is not an AuthProxyClient fails
                // with ClassCastException, which the catch rethrows unchanged.
                default:
                    com.google.android.gms.internal.auth.AuthProxyClient authClient = (com.google.android.gms.internal.auth.AuthProxyClient) client;
                    TaskCompletionSource authCompletion = (TaskCompletionSource) obj;
                    ResultCallback authCallback = new ResultCallback(1, authCompletion);
                    BaseProxy authService = (com.google.android.gms.internal.auth.AuthProxyService) authClient.getService();
                    Parcel authData = authService.obtainParcel();
                    AuthParcels.writeCallback(authData, authCallback);
                    authService.transact(3, authData);
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs on the calling thread; any throwable, including InterruptedException from the wait,
     * escapes unchecked through sneakyThrow.
     */
    public final void runTask() {
        try {
            switch (this.type) {
                // Legacy listeners are notified before current ones, each list in iteration order;
                // one that throws stops every listener after it.
                case 7:
                    Iterator legacyIterator = ((ListenerRegistry) this.payload).legacyListeners.iterator();
                    while (legacyIterator.hasNext()) {
                        AudioFocusHelper.checkNotNull((RegistryListener) legacyIterator.next()).onChanged();
                    }
                    ListenerRegistry listenerRegistry = (ListenerRegistry) this.payload;
                    Iterator it = listenerRegistry.listeners.iterator();
                    while (it.hasNext()) {
                        ((RegistryListener) it.next()).onChanged();
                    }
                    return;
                case 18:
                    EventBuilder statusCode = new EventBuilder(3, 13);
                    SessionEvent castEvent = new SessionEvent(statusCode);
                    CastSessionRequest.dispatchEvent((CastSessionRequest) this.payload, castEvent);
                    return;
                // Blocks until signal, onSuccess or onFailure counts the latch down, or returns at
                // once if that already happened.
                default:
                    ((CountDownLatch) this.payload).await();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Failure and success release the latch the same way, so a waiter learns only that the task
     * ended; the exception is dropped.
     */
    @Override
    public final void onFailure(Exception exc) {
        ((CountDownLatch) this.payload).countDown();
    }

    @Override
    public final void onSuccess(Object obj) {
        ((CountDownLatch) this.payload).countDown();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it throws no ClassCastException and the original throwable
        // propagates unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...), since the method never returns.
        throw (T) thrown;
    }
}
