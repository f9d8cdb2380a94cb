/*
 * Gathers several unrelated jobs behind the five untyped slots: typing shared URIs, submitting a
 * cast media call, building a stream spec, cancelling a fragment animation, linking a surface
 * consumer, sending a transport event and collecting cast session analytics. For URIs, the second
 * constructor fills the list and context, and acceptDataUri and acceptFileUri keep widening one
 * MIME type held in fourth. For analytics, fourth holds the open session. dispatchEvent and
 * getOrCreateSession open it, events collect on it, and flushSession turns it into one log record
 * and clears the slot. Callers must fill the slots in the roles that the method they call expects.
 */
package app.core;

import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.cast.CommandStatsEntry;
import com.google.android.gms.internal.cast.RecordedTransfer;
import com.google.android.gms.internal.cast.CounterStat;
import com.google.android.gms.internal.cast.SessionEventEntry;
import com.google.android.gms.internal.cast.SessionStatsEntry;
import com.google.android.gms.internal.cast.AnalyticsSession;
import com.google.android.gms.internal.cast.CounterEntry;
import com.google.android.gms.internal.cast.SessionEvent;
import com.google.android.gms.internal.cast.TransferEntry;
import com.google.android.gms.internal.cast.CommandStat;
import com.google.android.gms.internal.cast.MessageBuilder;
import com.google.android.gms.internal.cast.DeviceInfoEntry;
import com.google.android.gms.internal.cast.AppInfoEntry;
import com.google.android.gms.internal.cast.AnalyticsLog;
import com.google.android.gms.internal.cast.SessionLogRecord;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.builders.ContextBuilder;
import app.callbacks.CallHolder;
import app.camera.DynamicRange;
import app.camera.TransformInfo;
import app.compat.RequestCallback;
import app.events.EventBuilder;
import app.executors.DefaultKeys;
import app.files.PathUtils;
import app.futures.FutureUtil;
import app.handlers.ScheduleCallback;
import app.media.ApiOptions;
import app.parcel.CastLogger;
import app.processing.EntryKey;
import app.processing.EntryState;
import app.processing.EntryTransform;
import app.remote.Task;
import app.remote.TaskImpl;
import app.scheduling.Scheduler;
import app.session.MediaSessionClient;
import app.surface.EdgeKey;
import app.tasks.UploadTask;
import app.threads.Camera2Logger;
import app.transport.Encoding;
import app.transport.Event;
import app.transport.Priority;
import app.transport.Transformer;
import app.transport.runtime.EncodedEvent;
import app.transport.runtime.EncodedPayload;
import app.transport.runtime.TransportContext;
import app.transport.runtime.TransportInternal;
import app.transport.runtime.TransportRuntime;
import app.util.AudioManagerFactory;

/* Holds up to five values; each method reads them in its own roles. */
public final class CastSessionRequest implements RequestCallback, com.reactnative.googlecast.api.PendingCall {
    /**
     * A slot's type depends on the method that reads it. For example, first is a Size in build, a
     * View in onCancel and an AnalyticsLog for sessions, so a slot filled for another role fails
     * with ClassCastException when it is read.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;

    /**
     * Arguments arrive in the order fifth, first, second, third, fourth, so the first argument
     * lands in the fifth slot; callers must pass them in this order, not in slot order.
     */
    public CastSessionRequest(Object fifth, Object first, Object second, Object third, Object fourth) {
        this.fifth = fifth;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Sets up the URI-typing role. first keeps the React context that acceptFileUri uses to
     * resolve paths, and fifth keeps the flag passed to that path lookup. fourth stays null, so
     * the first URI accepted sets the shared MIME type outright.
     */
    public CastSessionRequest(ReadableArray readableArray, ArrayList arrayList, Boolean bool, ReactApplicationContext reactApplicationContext) {
        this.second = new ArrayList();
        for (int i = 0; i < readableArray.size(); i++) {
            String string = readableArray.getString(i);
            // Null entries are dropped rather than parsed, so the Uri list can be shorter than the
            // array.
            if (string != null) {
                ((ArrayList) this.second).add(Uri.parse(string));
            }
        }
        this.third = arrayList;
        this.fifth = bool;
        this.first = reactApplicationContext;
    }

    /**
     * A type 2 event starts a fresh session: an open session in fourth is flushed first, so its
     * events are logged before it is replaced. Any other type joins the open session or creates
     * one through getOrCreateSession.
     */
    public static void dispatchEvent(CastSessionRequest castSessionRequest, SessionEvent event) {
        int type = event.type;
        if (type == 2 && castSessionRequest.fourth != null) {
            castSessionRequest.flushSession();
        }
        if (type == 2) {
            // This path never calls incrementCounter(1), unlike getOrCreateSession, so a session opened by a type
            // 2 event skips that step.
            castSessionRequest.fourth = new AnalyticsSession((AnalyticsLog) castSessionRequest.first, (String) castSessionRequest.third);
        } else {
            castSessionRequest.fourth = castSessionRequest.getOrCreateSession();
        }
        AnalyticsSession session = (AnalyticsSession) castSessionRequest.fourth;
        AudioManagerFactory.checkNotNull(session);
        // The event takes session.startTime as its base; flushSession later reports event.time minus this
        // value as its elapsed time.
        event.sessionStart = session.startTime;
        // The event stays in the session's list until flushSession turns each one into an entry;
        // nothing is removed here.
        session.events.add(event);
    }

    /**
     * Builds and submits a media request on the given Task. Here first is a ReadableMap of options
     * and second an Integer. third is an Integer widened to a long, so any other number type there
     * fails the cast. fourth is a ReadableMap converted to JSON.
     */
    @Override
    public final com.google.android.gms.common.api.PendingResult startCall(Object obj) {
        Task task = (Task) obj;
        ApiOptions options = AudioManagerFactory.toApiOptions((ReadableMap) this.first);
        int intValue = (Integer) this.second;
        long longValue = ((Integer) this.third).intValue();
        JSONObject json = com.google.android.gms.internal.auth.ValueConversions.toJson((ReadableMap) this.fourth);
        // The main-thread check comes after the arguments are converted and before anything is
        // submitted.
        AudioManagerFactory.checkMainThread();
        BasePendingResult result;
        // When the task is not ready, a not-ready result is returned and nothing is submitted.
        // Otherwise the TaskImpl is both submitted and returned, so the caller's PendingResult is
        // the very request that runs.
        if (!task.isReady()) {
            result = Task.notReadyResult();
        } else {
            TaskImpl request = new TaskImpl(task, options, intValue, longValue, json);
            result = request;
            Task.submit(request);
        }
        return result;
    }

    /**
     * Here first must be a Size, second a DynamicRange, third a Range and fifth a Boolean. fourth,
     * the options source, is never checked and may be null. Each missing required slot appends its
     * name to str; for example, first and second null with the rest set give " resolution
     * dynamicRange".
     */
    public final StreamSpec build() {
        String str = this.first == null ? " resolution" : "";
        if (this.second == null) {
            str = str.concat(" dynamicRange");
        }
        if (this.third == null) {
            str = AudioFocusHelper.appendMissing(str, " expectedFrameRateRange");
        }
        if (this.fifth == null) {
            str = AudioFocusHelper.appendMissing(str, " zslDisabled");
        }
        if (str.isEmpty()) {
            return new StreamSpec((Size) this.first, (DynamicRange) this.second, (Range) this.third, (OptionsSource) this.fourth, (Boolean) this.fifth);
        }
        // The message names every missing property at once, e.g. "Missing required properties:
        // resolution dynamicRange", rather than stopping at the first.
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Here first is the animated View, second its parent ViewGroup, third the effect to mark
     * completed and fourth the operation named in the log. The animation is cleared and the
     * parent's view transition ended before the effect is marked completed.
     */
    @Override
    public final void onCancel() {
        ((View) this.first).clearAnimation();
        ((ViewGroup) this.second).endViewTransition((View) this.first);
        ((androidx.fragment.app.AnimationEffect) this.third).markCompleted();
        // Level 2 is Log.VERBOSE, so the message is only built when verbose logging is enabled for
        // the FragmentManager tag.
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Animation from operation " + this.fourth + " has been cancelled.");
        }
    }

    /**
     * The map entry pairs an EdgeKey, whose input and output settings give crop rect, rotation,
     * mirroring and the input format, with the EntryKey consumer. Resolutions come from each
     * edge's stream spec. A surface is passed only when that edge's includeSurface is set;
     * otherwise its TransformInfo carries null.
     */
    public final void linkSurfaceEdge(DeferrableSurface deferrableSurface, DeferrableSurface deferrableSurface2, EntryKey inputEdge, EntryKey outputEdge, Map.Entry entry) {
        EntryKey entryKey = (EntryKey) entry.getValue();
        EdgeKey edgeKey = (EdgeKey) entry.getKey();
        Size size = inputEdge.streamSpec.resolution;
        Rect rect = edgeKey.input.cropRect;
        DeferrableSurface inputSurface = inputEdge.includeSurface ? deferrableSurface : null;
        int rotation = edgeKey.input.rotationDegrees;
        boolean mirroring = edgeKey.input.mirroring;
        TransformInfo transformInfo = new TransformInfo(size, rect, inputSurface, rotation, mirroring);
        Size size2 = outputEdge.streamSpec.resolution;
        Rect rect2 = edgeKey.output.cropRect;
        DeferrableSurface outputSurface = outputEdge.includeSurface ? deferrableSurface2 : null;
        int rotation2 = edgeKey.output.rotationDegrees;
        boolean mirroring2 = edgeKey.output.mirroring;
        TransformInfo transformInfo2 = new TransformInfo(size2, rect2, outputSurface, rotation2, mirroring2);
        int format = edgeKey.input.format;
        // The linked flag is set synchronously, before the future completes, so a second call for
        // the same consumer fails the check at once even while the first link is still pending.
        Camera2Logger.checkThread();
        entryKey.prepare();
        AudioManagerFactory.checkState(!entryKey.linked, "Consumer can only be linked once.");
        entryKey.linked = true;
        EntryState entryState = entryKey.state;
        // When the state's future completes, EntryTransform applies the format and both
        // transforms. The CallHolder then gets the outcome along with this request and the
        // consumer, and both steps run on the default executor.
        FutureUtil.addCallback(FutureUtil.transform(entryState.getFuture(), new EntryTransform(entryKey, entryState, format, transformInfo, transformInfo2), DefaultKeys.executor()), new CallHolder(5, this, entryKey), DefaultKeys.executor());
    }

    /* Merges the MIME type of a data URI into the shared type; false if the URI is not a data URI. */
    public final boolean acceptDataUri(Uri uri) {
        if (uri.getScheme() != null && uri.getScheme().equals("data")) {
            // The MIME type is the text between "data:" and the first ';', e.g.
            // "data:image/png;base64,..." gives "image/png", or the ',' when there is no ';', e.g.
            // "data:text/plain,hi" gives "text/plain".
            String data = uri.getSchemeSpecificPart();
            int end = data.indexOf(";");
            String mimeType = data.substring(0, end < 0 ? data.indexOf(",") : end);
            String current = (String) this.fourth;
            if (current == null) {
                this.fourth = mimeType;
            } else if (!current.equalsIgnoreCase(mimeType)
                    && current.split("/")[0].equalsIgnoreCase(mimeType.split("/")[0])) {
                this.fourth = current.split("/")[0].concat("/*");
            } else if (!current.equalsIgnoreCase(mimeType)) {
                this.fourth = "*/*";
            }
            // true means the URI was handled, whether or not the stored type changed.
            return true;
        }
        return false;
    }

    /* Merges the MIME type of a content or file URI into the shared type; false for other schemes. */
    public final boolean acceptFileUri(Uri uri) {
        // Content and file URIs pass; a null scheme fails both tests and returns false.
        if (uri.getScheme() != null && uri.getScheme().equals("content") || "file".equals(uri.getScheme())) {
            String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            String mimeTypeFromExtension;
            if (fileExtensionFromUrl != null) {
                mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
            } else {
                mimeTypeFromExtension = null;
            }
            if (mimeTypeFromExtension == null) {
                String pathExtension = MimeTypeMap.getFileExtensionFromUrl(PathUtils.getPath((ReactApplicationContext) this.first,
                        uri, (Boolean) this.fifth));
                mimeTypeFromExtension = pathExtension != null
                        ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(pathExtension) : null;
            }
            if (mimeTypeFromExtension == null) {
                mimeTypeFromExtension = "*/*";
            }
            String current = (String) this.fourth;
            if (current == null) {
                this.fourth = mimeTypeFromExtension;
            } else if (!current.equalsIgnoreCase(mimeTypeFromExtension)
                    && current.split("/")[0].equalsIgnoreCase(mimeTypeFromExtension.split("/")[0])) {
                this.fourth = current.split("/")[0].concat("/*");
            } else if (!current.equalsIgnoreCase(mimeTypeFromExtension)) {
                this.fourth = "*/*";
            }
            return true;
        }
        return false;
    }

    /**
     * On entry, first is a TransportContext, second the transport name, third an Encoding, fourth
     * a Transformer and fifth the TransportRuntime. These are copied into a new request whose
     * third slot holds the event and fifth the encoding. A null slot throws NullPointerException
     * naming it before anything is queued.
     */
    public final void send(Event event) {
        ScheduleCallback callback = new ScheduleCallback(11);
        TransportInternal transport = (TransportInternal) this.fifth;
        CastSessionRequest request = new CastSessionRequest();
        TransportContext transportContext = (TransportContext) this.first;
        if (transportContext == null) {
            throw new NullPointerException("Null transportContext");
        }
        request.first = transportContext;
        request.third = event;
        String transportName = (String) this.second;
        if (transportName == null) {
            throw new NullPointerException("Null transportName");
        }
        request.second = transportName;
        Transformer transformer = (Transformer) this.fourth;
        if (transformer == null) {
            throw new NullPointerException("Null transformer");
        }
        request.fourth = transformer;
        Encoding encoding = (Encoding) this.third;
        if (encoding == null) {
            throw new NullPointerException("Null encoding");
        }
        request.fifth = encoding;
        if (!"".isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(""));
        }
        TransportContext context = (TransportContext) request.first;
        String name = (String) request.second;
        Event sentEvent = (Event) request.third;
        Transformer sentTransformer = (Transformer) request.fourth;
        Encoding sentEncoding = (Encoding) request.fifth;
        TransportRuntime runtime = (TransportRuntime) transport;
        Priority priority = sentEvent.priority;
        // The context is rebuilt with the same backend name and extras but with the event's own
        // priority, and that prioritized context is what the upload task receives.
        ContextBuilder contextBuilder = TransportContext.builder();
        contextBuilder.setBackendName(context.backendName);
        contextBuilder.setPriority(priority);
        contextBuilder.extras = context.extras;
        TransportContext prioritizedContext = contextBuilder.build();
        EventBuilder eventBuilder = new EventBuilder(8);
        eventBuilder.metadata = new HashMap<>();
        // Event time and uptime are both read from the runtime clocks when send is called, not
        // when the upload task later runs.
        eventBuilder.eventMillis = runtime.eventClock.getTime();
        eventBuilder.uptimeMillis = runtime.uptimeClock.getTime();
        if (name == null) {
            throw new NullPointerException("Null transportName");
        }
        eventBuilder.transportName = name;
        // The Transformer turns the event payload into bytes, which are paired with the encoding.
        // A transformer returning something other than byte[] fails this cast.
        eventBuilder.setEncodedPayload(new EncodedPayload(sentEncoding, (byte[]) sentTransformer.apply(sentEvent.payload)));
        eventBuilder.code = sentEvent.code;
        EncodedEvent encodedEvent = eventBuilder.build();
        Scheduler scheduler = runtime.scheduler;
        // send returns once the task is queued on the scheduler's executor; the task carries the
        // scheduler, prioritized context, callback and encoded event.
        UploadTask uploadTask = new UploadTask(9, scheduler, prioritizedContext, callback, encodedEvent);
        scheduler.executor.execute(uploadTask);
    }

    /**
     * incrementCounter(1) runs only when a session is created here; later calls return the same session until
     * flushSession clears it.
     */
    public final AnalyticsSession getOrCreateSession() {
        if (this.fourth == null) {
            // first must hold the AnalyticsLog the session belongs to and third the string it is
            // built with; dispatchEvent builds its sessions from the same two slots.
            AnalyticsSession session = new AnalyticsSession((AnalyticsLog) this.first, (String) this.third);
            this.fourth = session;
            session.incrementCounter(1);
        }
        return (AnalyticsSession) this.fourth;
    }

    /**
     * Turns the open session into one SessionLogRecord, logs it, then clears fourth so the next
     * event opens a new session. With no open session it does nothing. The media client's listener
     * is cleared and the client dropped before the record is built.
     */
    public final void flushSession() {
        AnalyticsSession session = (AnalyticsSession) this.fourth;
        if (session != null) {
            MediaSessionClient client = session.mediaClient;
            if (client != null) {
                client.listener = null;
                session.mediaClient = null;
            }
            // copyOnWrite comes before every setter so the builder holds its own copy of message
            // before it is changed; a new field setter needs the same call first.
            MessageBuilder logBuilder = SessionLogRecord.newBuilder();
            logBuilder.copyOnWrite();
            SessionLogRecord.setSessionId((SessionLogRecord) logBuilder.message, session.sessionId);
            String label = session.appId;
            // Optional strings are set only when non-null, so no setter here is given null.
            if (label != null) {
                logBuilder.copyOnWrite();
                SessionLogRecord.setLabel((SessionLogRecord) logBuilder.message, label);
            }
            String extraLabel = session.extraLabel;
            if (extraLabel != null) {
                logBuilder.copyOnWrite();
                SessionLogRecord.setExtraLabel((SessionLogRecord) logBuilder.message, extraLabel);
            }
            MessageBuilder appBuilder = AppInfoEntry.newBuilder();
            String appValue = AnalyticsSession.APP_NAME;
            appBuilder.copyOnWrite();
            AppInfoEntry.setName((AppInfoEntry) appBuilder.message, appValue);
            appBuilder.copyOnWrite();
            AppInfoEntry.setVersion((AppInfoEntry) appBuilder.message, session.appVersion);
            AppInfoEntry appEntry = (AppInfoEntry) appBuilder.build();
            logBuilder.copyOnWrite();
            SessionLogRecord.setApp((SessionLogRecord) logBuilder.message, appEntry);
            MessageBuilder statsBuilder = SessionStatsEntry.newBuilder();
            // The device entry is attached only when the session info reports a device id.
            Object deviceValue = session.sessionInfo.getDeviceId();
            if (deviceValue != null) {
                MessageBuilder deviceBuilder = DeviceInfoEntry.newBuilder();
                String deviceString = (String) deviceValue;
                deviceBuilder.copyOnWrite();
                DeviceInfoEntry.setDevice((DeviceInfoEntry) deviceBuilder.message, deviceString);
                DeviceInfoEntry deviceEntry = (DeviceInfoEntry) deviceBuilder.build();
                statsBuilder.copyOnWrite();
                SessionStatsEntry.setDevice((SessionStatsEntry) statsBuilder.message, deviceEntry);
            }
            String receiverSessionId = session.receiverSessionId;
            if (receiverSessionId != null) {
                long hash;
                try {
                    // The hash reads the first 16 hex digits of the id, with dashes removed, as an
                    // unsigned number and keeps its low 64 bits. For example, "12-34" gives 0x1234
                    // = 4660, and sixteen 'f' digits give -1. A shorter id uses all its digits.
                    String digits = receiverSessionId.replace("-", "");
                    hash = new BigInteger(digits.substring(0, Math.min(16, digits.length())), 16).longValue();
                } catch (NumberFormatException e) {
                    Object[] args = {receiverSessionId};
                    CastLogger logger = AnalyticsSession.LOG;
                    Log.w(logger.tag, logger.format("receiverSessionId %s is not valid for hash", args), e);
                    hash = 0L;
                }
                statsBuilder.copyOnWrite();
                SessionStatsEntry.setReceiverSessionHash((SessionStatsEntry) statsBuilder.message, hash);
            }
            List events = session.events;
            // Empty lists and maps are skipped, leaving the matching stats field unset rather than
            // set to an empty list.
            if (!events.isEmpty()) {
                ArrayList arrayList = new ArrayList();
                for (SessionEvent event : (List<SessionEvent>) events) {
                    MessageBuilder entryBuilder = SessionEventEntry.newBuilder();
                    entryBuilder.copyOnWrite();
                    SessionEventEntry.setType((SessionEventEntry) entryBuilder.message, event.type);
                    // Elapsed values are the long difference cast to int, so only the low 32 bits
                    // of a very large gap are kept.
                    int elapsed = (int) (event.time - event.sessionStart);
                    entryBuilder.copyOnWrite();
                    SessionEventEntry.setElapsed((SessionEventEntry) entryBuilder.message, elapsed);
                    Integer num = event.status;
                    if (num != null) {
                        int intValue = num;
                        entryBuilder.copyOnWrite();
                        SessionEventEntry.setStatus((SessionEventEntry) entryBuilder.message, intValue);
                    }
                    Boolean bool = event.castActive;
                    if (bool != null) {
                        boolean booleanValue = bool;
                        entryBuilder.copyOnWrite();
                        SessionEventEntry.setCastActive((SessionEventEntry) entryBuilder.message, booleanValue);
                    }
                    arrayList.add((SessionEventEntry) entryBuilder.build());
                }
                statsBuilder.copyOnWrite();
                SessionStatsEntry.setEvents((SessionStatsEntry) statsBuilder.message, arrayList);
            }
            List records = session.transfers;
            if (!records.isEmpty()) {
                ArrayList arrayList2 = new ArrayList();
                for (RecordedTransfer record : (List<RecordedTransfer>) records) {
                    MessageBuilder entryBuilder = TransferEntry.newBuilder();
                    int elapsed = (int) (record.time - record.sessionStart);
                    entryBuilder.copyOnWrite();
                    TransferEntry.setElapsed((TransferEntry) entryBuilder.message, elapsed);
                    int kind = record.type;
                    // Transfer type 1 becomes kind 2, 2 becomes 3 and 3 becomes 4; any other
                    // value, such as 0 or 7, becomes 1.
                    int mappedKind = kind != 1 ? kind != 2 ? kind != 3 ? 1 : 4 : 3 : 2;
                    entryBuilder.copyOnWrite();
                    TransferEntry.setKind((TransferEntry) entryBuilder.message, mappedKind);
                    arrayList2.add((TransferEntry) entryBuilder.build());
                }
                statsBuilder.copyOnWrite();
                SessionStatsEntry.setTransfers((SessionStatsEntry) statsBuilder.message, arrayList2);
            }
            List commands = session.commands;
            if (!commands.isEmpty()) {
                ArrayList arrayList3 = new ArrayList();
                for (CommandStat command : (List<CommandStat>) commands) {
                    MessageBuilder entryBuilder = CommandStatsEntry.newBuilder();
                    String commandName = command.name;
                    // Known names map to fixed codes and unknown names to 1. "activeTracks"
                    // assigns nothing and keeps this initial 11, so changing the initial value
                    // changes that name's code. A null name throws NullPointerException at the
                    // switch.
                    int commandType = 11;
                    switch (commandName) {
                        case "load":
                            commandType = 2;
                            break;
                        case "play":
                            commandType = 3;
                            break;
                        case "pause":
                            commandType = 4;
                            break;
                        case "stop":
                            commandType = 5;
                            break;
                        case "seek":
                            commandType = 6;
                            break;
                        case "volume":
                            commandType = 7;
                            break;
                        case "mute":
                            commandType = 8;
                            break;
                        case "volume-mute":
                            commandType = 9;
                            break;
                        case "status":
                            commandType = 10;
                            break;
                        case "activeTracks":
                            break;
                        case "trackStyle":
                            commandType = 12;
                            break;
                        case "queueInsert":
                            commandType = 13;
                            break;
                        case "queueUpdate":
                            commandType = 14;
                            break;
                        case "queueRemove":
                            commandType = 15;
                            break;
                        case "queueReorder":
                            commandType = 16;
                            break;
                        case "queueFetchItemIds":
                            commandType = 17;
                            break;
                        case "queueFetchItemRange":
                            commandType = 18;
                            break;
                        case "queueFetchItems":
                            commandType = 19;
                            break;
                        case "setPlaybackRate":
                            commandType = 20;
                            break;
                        case "skipAd":
                            commandType = 21;
                            break;
                        case "launch":
                            commandType = 22;
                            break;
                        case "setPlaybackDevices":
                            commandType = 23;
                            break;
                        default:
                            commandType = 1;
                            break;
                    }
                    entryBuilder.copyOnWrite();
                    CommandStatsEntry.setCommand((CommandStatsEntry) entryBuilder.message, commandType);
                    // The count is cast to int, keeping only its low 32 bits.
                    int count = (int) command.count;
                    entryBuilder.copyOnWrite();
                    CommandStatsEntry.setCount((CommandStatsEntry) entryBuilder.message, count);
                    entryBuilder.copyOnWrite();
                    CommandStatsEntry.setErrors((CommandStatsEntry) entryBuilder.message, command.errors);
                    // Both elapsed times are measured from command.sessionStart.
                    int firstElapsed = (int) (command.firstTime - command.sessionStart);
                    entryBuilder.copyOnWrite();
                    CommandStatsEntry.setFirstElapsed((CommandStatsEntry) entryBuilder.message, firstElapsed);
                    int lastElapsed = (int) (command.lastTime - command.sessionStart);
                    entryBuilder.copyOnWrite();
                    CommandStatsEntry.setLastElapsed((CommandStatsEntry) entryBuilder.message, lastElapsed);
                    arrayList3.add((CommandStatsEntry) entryBuilder.build());
                }
                statsBuilder.copyOnWrite();
                SessionStatsEntry.setCommands((SessionStatsEntry) statsBuilder.message, arrayList3);
            }
            // Counters are emitted in the map's iteration order, one entry per value, with each
            // count read once by get() at flush time.
            Map map = session.counters;
            if (!map.isEmpty()) {
                ArrayList arrayList4 = new ArrayList();
                for (CounterStat stat : (Collection<CounterStat>) map.values()) {
                    MessageBuilder entryBuilder = CounterEntry.newBuilder();
                    entryBuilder.copyOnWrite();
                    CounterEntry.setKey((CounterEntry) entryBuilder.message, stat.key);
                    int count = stat.count.get();
                    entryBuilder.copyOnWrite();
                    CounterEntry.setCount((CounterEntry) entryBuilder.message, count);
                    int firstElapsed = (int) (stat.firstTime - stat.sessionStart);
                    entryBuilder.copyOnWrite();
                    CounterEntry.setFirstElapsed((CounterEntry) entryBuilder.message, firstElapsed);
                    int lastElapsed = (int) (stat.lastTime - stat.sessionStart);
                    entryBuilder.copyOnWrite();
                    CounterEntry.setLastElapsed((CounterEntry) entryBuilder.message, lastElapsed);
                    arrayList4.add((CounterEntry) entryBuilder.build());
                }
                statsBuilder.copyOnWrite();
                SessionStatsEntry.setCounters((SessionStatsEntry) statsBuilder.message, arrayList4);
            }
            SessionStatsEntry stats = (SessionStatsEntry) statsBuilder.build();
            logBuilder.copyOnWrite();
            SessionLogRecord.setStats((SessionLogRecord) logBuilder.message, stats);
            // The record is logged before fourth is cleared, so if logRecord throws, the session
            // stays open and a later flush builds it again.
            session.analyticsLog.logRecord((SessionLogRecord) logBuilder.build(), 233);
            this.fourth = null;
        }
    }

    /**
     * Leaves all five slots null. send uses it for its intermediate request, and the null checks
     * in build and getOrCreateSession treat null as unset.
     */
    public CastSessionRequest() {
    }
}
