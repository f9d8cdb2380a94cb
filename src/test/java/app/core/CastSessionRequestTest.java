/*
 * Exercises CastSessionRequest, whose constructor shapes give it different roles: collecting share
 * URIs and merging their MIME types, building a stream spec, linking a surface edge to its
 * consumer, encoding and scheduling a transport event, gathering analytics events into a logged
 * record, and submitting a queue-insert request. Results kept in fields such as second and fourth
 * are read back directly, and the main looper is idled wherever the code posts work.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import android.webkit.MimeTypeMap;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.internal.cast.SessionEventEntry;
import com.google.android.gms.internal.cast.AnalyticsSession;
import com.google.android.gms.internal.cast.SessionEvent;
import com.google.android.gms.internal.cast.AnalyticsLog;
import com.google.android.gms.internal.cast.SessionLogRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.camera.DynamicRange;
import app.event.EventBuilder;
import app.processing.EntryKey;
import app.processing.EntryTransform;
import app.remote.Task;
import app.remote.TaskImpl;
import app.scheduling.Scheduler;
import app.surface.EdgeKey;
import app.transport.Encoding;
import app.transport.Event;
import app.transport.Priority;
import app.transport.runtime.EncodedEvent;
import app.transport.runtime.TransportContext;
import app.transport.runtime.TransportRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CastSessionRequestTest {
    private final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());

    @Test
    public void shareCollectsUrisAndMergesTheirMimeTypes() {
        // Robolectric's MimeTypeMap knows no extensions until they are registered, and file URIs
        // take their type from the extension.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        JavaOnlyArray urls = new JavaOnlyArray();
        urls.pushString("data:image/png;base64,AAAA");
        urls.pushNull();
        urls.pushString("file:///sdcard/a.jpg");
        // The null entry is skipped, so only the data URI and the file URI become Uris.
        CastSessionRequest share = new CastSessionRequest(urls, new ArrayList(), false, context);
        List<Uri> uris = (List<Uri>) share.second;
        assertEquals(2, uris.size());

        // A data URI's type is the text between "data:" and the first ";", here image/png.
        assertTrue(share.acceptDataUri(uris.get(0)));
        assertEquals("image/png", share.fourth);
        assertFalse(share.acceptDataUri(uris.get(1)));
        assertTrue(share.acceptFileUri(uris.get(1)));
        assertEquals("image/*", share.fourth);
        assertTrue(share.acceptFileUri(Uri.parse("file:///sdcard/b.mp4")));
        assertEquals("*/*", share.fourth);
        // acceptFileUri rejects an https URI even though its extension is known.
        assertFalse(share.acceptFileUri(Uri.parse("https://example.test/c.jpg")));

        // with no parameters the type ends at the comma
        CastSessionRequest plain = new CastSessionRequest(new JavaOnlyArray(), new ArrayList(), false, context);
        assertTrue(plain.acceptDataUri(Uri.parse("data:text/plain,hi")));
        assertEquals("text/plain", plain.fourth);
    }

    @Test
    public void streamSpecBuildsOrNamesEveryMissingProperty() {
        Size size = new Size(640, 480);
        // The built spec holds the same Size instance that was passed in.
        StreamSpec spec = new CastSessionRequest(false, size, new DynamicRange(), new Range<>(15, 30), null).build();
        assertSame(size, spec.resolution);
        try {
            new CastSessionRequest(false, null, new DynamicRange(), null, null).build();
            fail();
        } catch (IllegalStateException expected) {
            // Every missing required property is named, in declaration order, in a single
            // exception.
            assertEquals("Missing required properties: resolution expectedFrameRateRange", expected.getMessage());
        }
    }

    @Test
    public void linkSurfaceEdgeHandsTheOutputOnOnceAndOnlyOnce() {
        StreamSpec spec = new StreamSpec(new Size(1280, 720), null, null, null, false);
        EntryKey input = new EntryKey(spec, true);
        EntryKey output = new EntryKey(new StreamSpec(new Size(640, 360), null, null, null, false), false);
        EntryKey consumer = new EntryKey(spec, true);
        // The input side carries a 1280x720 crop, rotation 90 and format 34; the output side
        // describes the 640x360 target.
        EdgeKey edge = new EdgeKey(new EdgeKey.Side(new Rect(0, 0, 1280, 720), 90, true, 34), new EdgeKey.Side(new Rect(0, 0, 640, 360), 0, false, 1));
        DeferrableSurface inSurface = new DeferrableSurface();
        CastSessionRequest node = new CastSessionRequest();
        node.linkSurfaceEdge(inSurface, new DeferrableSurface(), input, output, new AbstractMap.SimpleEntry<>(edge, consumer));
        Object surface = new Object();
        // The linked transform only appears after the consumer's surface is set and the main
        // looper runs the posted work.
        consumer.state.surface.set(surface);
        shadowOf(Looper.getMainLooper()).idle();

        EntryTransform linked = (EntryTransform) consumer.output;
        assertSame(surface, linked.surface);
        // The format and rotation come from the input side of the edge, and the output size comes
        // from the output side.
        assertEquals(34, linked.format);
        assertSame(inSurface, linked.input.surface);
        assertEquals(90, linked.input.rotationDegrees);
        assertNull(linked.output.surface);
        assertEquals(new Size(640, 360), linked.output.size);
        try {
            // A second link to the same consumer throws, whatever surfaces are passed.
            node.linkSurfaceEdge(inSurface, null, input, output, new AbstractMap.SimpleEntry<>(edge, consumer));
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Consumer can only be linked once.", expected.getMessage());
        }
    }

    @Test
    public void sendEncodesTheEventAndSchedulesItWithItsPriority() {
        // A direct executor makes scheduling synchronous, and stored maps each encoded event to
        // the context it was sent to.
        Scheduler scheduler = new Scheduler(Runnable::run);
        // The two clocks return 1000 and 20; the event time comes from the first.
        TransportRuntime runtime = new TransportRuntime(() -> 1000L, () -> 20L, scheduler);
        TransportContext backend = new TransportContext("cct", new byte[] {1}, Priority.DEFAULT);
        CastSessionRequest transport = new CastSessionRequest(runtime, backend, "LOG", new Encoding("proto"),
                (app.transport.Transformer) payload -> ((String) payload).getBytes(StandardCharsets.UTF_8));
        // The transformer turns "billing" into UTF-8 bytes, and the event's HIGHEST priority
        // replaces the backend's DEFAULT in the context handed to the scheduler.
        transport.send(new Event(7, "billing", Priority.HIGHEST, null));

        EncodedEvent sent = scheduler.stored.keySet().iterator().next();
        TransportContext sentTo = scheduler.stored.get(sent);
        assertEquals("LOG", sent.transportName);
        assertEquals(Integer.valueOf(7), sent.code);
        assertEquals(1000L, sent.eventMillis);
        assertArrayEquals("billing".getBytes(StandardCharsets.UTF_8), sent.payload.bytes);
        assertEquals("cct", sentTo.backendName);
        assertEquals(Priority.HIGHEST, sentTo.priority);
        try {
            new CastSessionRequest(runtime, backend, "LOG", new Encoding("proto"), null).send(new Event(null, "x", Priority.DEFAULT, null));
            fail();
        } catch (NullPointerException expected) {
            // With no transformer, sending fails with a NullPointerException naming it.
            assertEquals("Null transformer", expected.getMessage());
        }
    }

    @Test
    public void analyticsSessionCollectsEventsAndFlushesThemAsOneRecord() {
        AnalyticsLog log = new AnalyticsLog();
        CastSessionRequest analytics = new CastSessionRequest(null, log, null, "app", null);
        // An event dispatched before any session exists still ends up in the first record, which
        // holds two events.
        CastSessionRequest.dispatchEvent(analytics, new SessionEvent(new EventBuilder(2, 0)));
        AnalyticsSession session = analytics.getOrCreateSession();
        CastSessionRequest.dispatchEvent(analytics, new SessionEvent(new EventBuilder(5, 13)));
        session.receiverSessionId = "12345678-9abc-def0-1111-222233334444";
        assertSame(session, analytics.getOrCreateSession());
        // Flushing logs one record under code 233 and clears the current session.
        analytics.flushSession();

        assertNull(analytics.fourth);
        assertEquals(Arrays.asList(233), log.codes);
        SessionLogRecord record = log.records.get(0);
        assertEquals("app", record.label);
        // The hash is the first 16 hex digits of the receiver session id with the dashes dropped:
        // 12345678, 9abc and def0 give 0x123456789abcdef0.
        assertEquals(0x123456789abcdef0L, record.stats.receiverSessionHash);
        assertEquals(2, record.stats.events.size());
        assertEquals(13, ((SessionEventEntry) record.stats.events.get(1)).status);

        // These two events produce a second record and leave a new session holding one event.
        CastSessionRequest.dispatchEvent(analytics, new SessionEvent(new EventBuilder(5, 0)));
        CastSessionRequest.dispatchEvent(analytics, new SessionEvent(new EventBuilder(2, 0)));
        assertEquals(2, log.records.size());
        assertEquals(1, ((AnalyticsSession) analytics.fourth).events.size());
    }

    @Test
    public void queueInsertAndPlayItemSubmitsWhenReadyAndFailsOtherwise() {
        JavaOnlyMap item = new JavaOnlyMap();
        item.putString("contentId", "clip");
        JavaOnlyMap customData = new JavaOnlyMap();
        customData.putInt("round", 2);
        // The arguments are the media item, the item id to insert before (3), the play position in
        // milliseconds (1500) and the custom data.
        CastSessionRequest call = new CastSessionRequest(null, item, 3, 1500, customData);
        Task client = new Task();
        client.connected = true;
        // Against a connected client, the request is submitted and returned; against one that is
        // not connected, the returned result reports API_NOT_CONNECTED instead.
        TaskImpl request = (TaskImpl) call.startCall(client);
        assertEquals(Arrays.asList(request), client.submitted);
        assertEquals(3, request.beforeItemId);
        assertEquals(1500L, request.playPosition);
        assertEquals("clip", request.item.json.optString("contentId"));
        assertEquals(2, request.customData.optInt("round"));

        List<Integer> codes = new ArrayList<>();
        request.setResultCallback(result -> codes.add(result.getStatus().getStatusCode()));
        PendingResult notReady = call.startCall(new Task());
        notReady.setResultCallback(result -> codes.add(result.getStatus().getStatusCode()));
        // Result callbacks are delivered through the main looper, so the codes are read only after
        // idling it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(CommonStatusCodes.SUCCESS, CommonStatusCodes.API_NOT_CONNECTED), codes);
    }
}
