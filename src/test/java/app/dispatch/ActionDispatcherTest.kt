/*
 * Exercises ActionDispatcher, which pairs an integer kind with a target object and, depending on
 * that kind, makes calls such as execute, apply, accept or onImageAvailable act on the target. The
 * tests build real targets and check what each kind does to them: an SQLite-backed event store, a
 * local HTTP server behind a transport backend, media writers and extractors, image queues and a
 * WebView permission client. The store test must run its steps in order, because cleanup, the
 * metrics read, rescheduling and the later metrics read all work on the same database rows.
 */
package app.dispatch

import android.app.Activity
import android.app.Application
import android.content.Context
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.WebView
import app.dispatch3.DispatchTask
import backend.BackendRequest
import backend.BackendResponse
import backend.TransportBackend
import camera.CapturePipeline
import camera.ZslControl
import capture.ImageProcessor
import clock.TimeSource
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import com.sun.net.httpserver.HttpServer
import common.ParsableBytes
import concurrent.FutureResult
import executor.TaskExecutor
import extractor.SampleOutput
import extractor.StreamMetadata
import image.ImageLoader
import imagereader.ImageSource
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URL
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import media.MediaEntry
import media.TrackSet
import metrics.UsageMetrics
import mp4.FragmentedExtractor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import persistence.EventDatabase
import persistence.MetadataEntry
import playback.StreamingOptions
import scheduling.WorkInitializer
import scheduling.WorkScheduler
import settings.CmcdSettings
import subtitle.CueSampleWriter
import subtitle.TimedCues
import trackselection.SelectorParameters
import trackselection.TrackCandidate
import transport.TransportContext
import webview.PermissionChromeClient
import webview.WebViewScreen

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActionDispatcherTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Passing a null name to SQLiteOpenHelper gives an in-memory database at schema version 1.
     * onCreate makes the three tables the event store reads: events by timestamp, dropped-event
     * counts per log source and reason, and transport contexts per backend and priority.
     */
    private class Helper(context: Context) : SQLiteOpenHelper(context, null, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, timestamp_ms INTEGER)")
            db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, reason INTEGER, events_dropped_count INTEGER)")
            db.execSQL("CREATE TABLE transport_contexts (backend_name TEXT, priority INTEGER, extras BLOB)")
        }

        // The version is fixed at 1 and the in-memory database starts empty for every helper, so
        // there is never an upgrade to run.
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    }

    @Test
    fun storeCleansUpReadsMetricsAndReschedulesContexts() {
        // A fixed clock at 10000 ms makes the age cutoff the same on every run.
        val clock = object : TimeSource() {
            override fun now() = 10000L
        }
        // With now at 10000 and Config(3000), the cutoff falls at 7000, so kind 14 below is
        // expected to delete exactly one row.
        val store = EventDatabase(Helper(context), clock, EventDatabase.Config(3000))
        val db = store.openDatabase()
        // These timestamps sit around the cutoff. 6999 is just under it and is removed, 7000 is
        // exactly on it and 9000 is well inside, and both of those stay.
        for (time in longArrayOf(6999, 7000, 9000)) db.execSQL("INSERT INTO events (timestamp_ms) VALUES (?)", arrayOf(time))
        // One dropped-event record for source 'cct' with reason 2 and count 5, which kind 16 reads
        // back as the pair (2, 5).
        db.execSQL("INSERT INTO log_event_dropped VALUES ('cct', 2, 5)")
        // One transport context with null extras. The scheduler should receive it at priority 1.
        db.execSQL("INSERT INTO transport_contexts VALUES ('cct', 1, NULL)")

        assertEquals(1, ActionDispatcher(14, store).execute())
        // Kind 16 returns usage metrics whose droppedEvents map groups (reason, count) pairs by
        // log source.
        val metrics = ActionDispatcher(16, store).execute() as UsageMetrics
        assertEquals(listOf(Pair(2, 5L)), metrics.droppedEvents["cct"])
        val scheduled = ArrayList<String>()
        // This scheduler records each call as "backend priority attempt force", so the test can
        // compare both the arguments and the order of calls.
        val scheduler = object : WorkScheduler {
            override fun schedule(context: TransportContext, attemptNumber: Int, force: Boolean) {
                scheduled.add("${context.backendName} ${context.priority} $attemptNumber $force")
            }
        }
        // DispatchTask kind 21 runs the work initializer's job on its executor, under the store's guard.
        DispatchTask(21, ImageLoader(TaskExecutor(Runnable::run), store, scheduler)).run()
        // The single context row gives exactly one schedule call, with attempt 1 and no force.
        assertEquals(listOf("cct 1 1 false"), scheduled)
        ActionDispatcher(15, WorkInitializer(store, scheduler)).execute()
        // After kind 15 has run on the work initializer, the dropped-event records are expected to
        // be gone.
        assertTrue((ActionDispatcher(16, store).execute() as UsageMetrics).droppedEvents.isEmpty())

        // Cursor rows of (id, key, value). Two rows share id 1, so grouping must merge them into
        // one set.
        val rows = MatrixCursor(arrayOf("id", "key", "value"))
        rows.addRow(arrayOf<Any>(1L, "a", "1"))
        rows.addRow(arrayOf<Any>(1L, "b", "2"))
        rows.addRow(arrayOf<Any>(2L, "a", "3"))
        val grouped = HashMap<Long, MutableSet<Any>>()
        // Kind 0 with a map as its target consumes the cursor. For each row it adds a
        // MetadataEntry(key, value) to the set stored under that row's id.
        ActionDispatcher(0, grouped).apply(rows)
        assertEquals(setOf(MetadataEntry("a", "1"), MetadataEntry("b", "2")), grouped[1L])
        // Id 2 holds only the single entry ('a', '3').
        assertEquals(1, grouped[2L]!!.size)
    }

    @Test
    fun uploadPostsGzippedJsonAndReadsTheAnswer() {
        // Port 0 lets the operating system pick a free port, which is read back later from
        // server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val bodies = ArrayList<String>()
        // The handler records the gunzipped body together with the API-key header, which reads
        // "null" when the header is absent. It then answers by path: gzipped JSON for /ok, a 302
        // with a Location for /moved, and 503 for any other path.
        server.createContext("/") { exchange ->
            bodies.add(GZIPInputStream(exchange.requestBody).readBytes().decodeToString() + " " + exchange.requestHeaders.getFirst("X-Goog-Api-Key"))
            when (exchange.requestURI.path) {
                "/ok" -> {
                    val out = ByteArrayOutputStream()
                    // The wait time is sent as a JSON string, yet the backend is expected to
                    // return it as the long 1234.
                    GZIPOutputStream(out).use { it.write("{\"nextRequestWaitMillis\":\"1234\"}".toByteArray()) }
                    exchange.responseHeaders.add("Content-Encoding", "gzip")
                    exchange.sendResponseHeaders(200, out.size().toLong())
                    exchange.responseBody.use { it.write(out.toByteArray()) }
                }
                "/moved" -> {
                    exchange.responseHeaders.add("Location", "http://127.0.0.1:1/new")
                    // A length of -1 tells the server there is no response body.
                    exchange.sendResponseHeaders(302, -1)
                }
                else -> exchange.sendResponseHeaders(503, -1)
            }
            // Closing the exchange ends the response, so the client's read can finish.
            exchange.close()
        }
        server.start()
        try {
            val backend = TransportBackend(JsonDataEncoderBuilder().build(), 5000)
            val base = "http://127.0.0.1:" + server.address.port
            val dispatcher = ActionDispatcher(13, backend)
            // Kind 13 on a transport backend posts the payload map as gzipped JSON to the request
            // URL, with the given API key.
            val ok = dispatcher.apply(BackendRequest(URL("$base/ok"), "key", mapOf("n" to 1))) as BackendResponse
            assertEquals(200, ok.code)
            assertEquals(1234L, ok.nextRequestMillis)
            // With a null key the recorded header reads "null". The 302 is not followed; its
            // Location comes back as redirectUrl.
            val moved = dispatcher.apply(BackendRequest(URL("$base/moved"), null, mapOf("n" to 2))) as BackendResponse
            assertEquals(302, moved.code)
            assertEquals(URL("http://127.0.0.1:1/new"), moved.redirectUrl)
            assertEquals(503, (dispatcher.apply(BackendRequest(URL("$base/x"), null, mapOf("n" to 3))) as BackendResponse).code)
            // The bodies arrive in request order, each payload encoded as compact JSON.
            assertEquals(listOf("{\"n\":1} key", "{\"n\":2} null", "{\"n\":3} null"), bodies)
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it bound to
            // the port.
            server.stop(0)
        }
        // Nothing listens on port 1: the connection fails and the answer is 500.
        val refused = ActionDispatcher(13, TransportBackend(JsonDataEncoderBuilder().build(), 1000)).apply(BackendRequest(URL("http://127.0.0.1:1/"), null, mapOf("n" to 4))) as BackendResponse
        assertEquals(500, refused.code)
    }

    @Test
    fun mediaRoles() {
        // The expected values fit a conversion of microseconds × 48000 / 1000000, clamped to
        // 0..99999. 500000 µs gives 24000, 10 s would give 480000 and is capped at 99999, and -5
        // gives 0.
        assertEquals(24000L, ActionDispatcher(0, StreamMetadata(48000, 100000)).timeUsToTargetTime(500000))
        assertEquals(99999L, ActionDispatcher(0, StreamMetadata(48000, 100000)).timeUsToTargetTime(10000000))
        assertEquals(0L, ActionDispatcher(0, StreamMetadata(48000, 100000)).timeUsToTargetTime(-5))

        val output = SampleOutput()
        // The writer forwards cues to this output. Further down, output.samples shows which cues
        // got through.
        val writer = CueSampleWriter(output)
        ActionDispatcher(4, writer).accept(TimedCues(listOf("hi"), 1000, 500))
        // After seekTimeUs is set to 5000, the cue at 2000 does not reach the output but the cue
        // at 4800 does. The writer itself still keeps all three samples.
        writer.seekTimeUs = 5000
        ActionDispatcher(4, writer).accept(TimedCues(listOf("old"), 2000, 500))
        ActionDispatcher(4, writer).accept(TimedCues(listOf("new"), 4800, 500))
        assertEquals(3, writer.samples.size)
        assertEquals(listOf(1000L, 4800L), output.samples.map { it.first })

        val parameters = SelectorParameters()
        val group = TrackSet(2)
        // With a two-track group and the support values {4, 3, 9}, two candidates are expected:
        // track indices 0 and 1, carrying supports 4 and 3.
        val infos = ActionDispatcher(0, parameters).createTrackInfos(1, group, intArrayOf(4, 3, 9))
        assertEquals(listOf(4, 3), infos.map { (it as TrackCandidate).support })
        assertEquals(listOf(0, 1), infos.map { (it as TrackCandidate).trackIndex })

        // One SEI message of type 4 with a 3-byte payload, then a skipped type 5 message.
        val cea = SampleOutput()
        // Tracing the bytes: type 4 with size 3 is followed by the payload 1, 2, 3, which reaches
        // the extractor's only output. Type 5 with size 1 covers the byte 9, which does not reach
        // it.
        ActionDispatcher(3, FragmentedExtractor(arrayOf(cea))).consume(7, ParsableBytes(byteArrayOf(4, 3, 1, 2, 3, 5, 1, 9)))
        assertArrayEquals(byteArrayOf(1, 2, 3), cea.samples.single().second)

        // The session id has 36 characters, the length of a UUID in text form, and the content id
        // is copied from the media entry.
        val config = ActionDispatcher(0, StreamingOptions(CmcdSettings(7))).createConfig(MediaEntry("movie"))
        assertEquals(36, config.sessionId.length)
        assertEquals("movie", config.contentId)
        assertEquals(0, config.dataTransmissionMode)
        // Here kind 1 wraps a kind-0 dispatcher. With CmcdSettings(1) and a null content id, the
        // transmission mode comes out as 1 instead of 0.
        assertEquals(1, ActionDispatcher(1, ActionDispatcher(0, StreamingOptions(CmcdSettings(1)))).createConfig(MediaEntry(null)).dataTransmissionMode)
        try {
            // A content id of 65 characters is rejected with IllegalArgumentException.
            ActionDispatcher(0, StreamingOptions(CmcdSettings(0))).createConfig(MediaEntry("m".repeat(65)))
            throw AssertionError("expected IllegalArgumentException")
        } catch (expected: IllegalArgumentException) {
        }
    }

    @Test
    fun imagesFuturesAndKeys() {
        // The queue holds two images. The later assertion shows that only the two most recent
        // non-null images remain.
        val zsl = ZslControl(2)
        // Four sources, the last of which yields null. The null is not queued, and "a" is pushed
        // out once "b" and "c" arrive.
        for (name in listOf("a", "b", "c", null)) ActionDispatcher(0, zsl).onImageAvailable(object : ImageSource(null) {
            override fun acquireLatestImage(): Any? = name
        })
        // A source that throws while acquiring an image: the exception does not escape
        // onImageAvailable, and the queue is left as it was.
        ActionDispatcher(0, zsl).onImageAvailable(object : ImageSource(null) {
            override fun acquireLatestImage(): Any? = throw IllegalStateException("closed")
        })
        assertEquals(listOf("b", "c"), zsl.imageQueue.images.toList())
        val processor = ImageProcessor()
        // Kind 1 on an image processor records the image and raises pendingCount by one.
        ActionDispatcher(1, processor).onImageAvailable(object : ImageSource(null) {
            override fun acquireLatestImage(): Any? = "d"
        })
        assertEquals(1, processor.pendingCount)
        assertEquals(listOf<Any>("d"), processor.images)

        // Kind 0 on a capture pipeline, called with false, yields a future that completes with
        // null.
        assertNull(ActionDispatcher(0, CapturePipeline()).applyAsync(false).get())
        // The function returns a future itself. applyAsync(3) resolves to the inner value 6, not
        // to a nested future.
        val doubled: (Any?) -> Any? = { FutureResult((it as Int) * 2) }
        assertEquals(6, ActionDispatcher(1, doubled).applyAsync(3).get())

        // Kind 0 on a string matches by equality, so "key2" does not match "key".
        assertTrue(ActionDispatcher(0, "key").matches("key"))
        assertFalse(ActionDispatcher(0, "key").matches("key2"))
    }

    @Test
    fun webViewReloadsAndPermissionResultsAnswerThePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var reloads = 0
        // Overriding reload makes the refresh observable without loading any page.
        val webView = object : WebView(activity) {
            override fun reload() {
                reloads++
            }
        }
        // Kind 0 on a WebView screen turns onRefresh into exactly one reload.
        ActionDispatcher(0, WebViewScreen(webView)).onRefresh()
        assertEquals(1, reloads)

        val client = PermissionChromeClient(activity)
        val answers = ArrayList<String>()
        // This state stands for a geolocation prompt and a page permission request that are both
        // waiting for the system permission result.
        client.geolocationOrigin = "https://fan.example"
        client.geolocationCallback = android.webkit.GeolocationPermissions.Callback { origin, allow, retain -> answers.add("$origin $allow $retain") }
        client.grantedResources = ArrayList()
        var granted: List<String>? = null
        client.permissionRequest = object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse("https://fan.example")
            override fun getResources(): Array<String> = arrayOf()
            override fun grant(resources: Array<String>) {
                granted = resources.toList()
            }
            override fun deny() {
            }
        }
        client.awaitingPermissions = true
        // Request code 3 with location and audio granted (0, PERMISSION_GRANTED) and camera denied
        // (-1, PERMISSION_DENIED).
        val done = ActionDispatcher(0, client).onRequestPermissionsResult(3,
            arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.RECORD_AUDIO", "android.permission.CAMERA"), intArrayOf(0, 0, -1))
        assertTrue(done)
        assertFalse(client.awaitingPermissions)
        // Geolocation is answered with allow=true and retain=false. The page gets only the audio
        // capture resource because camera was denied, and both pending requests are cleared, so
        // neither can be answered twice.
        assertEquals(listOf("https://fan.example true false"), answers)
        assertEquals(listOf("android.webkit.resource.AUDIO_CAPTURE"), granted)
        assertNull(client.permissionRequest)
        assertNull(client.geolocationCallback)

        // While a permission is still pending, an empty result does not finish the flow: the call
        // returns false and awaitingPermissions stays true.
        client.pendingPermissions.add("android.permission.CAMERA")
        assertFalse(ActionDispatcher(0, client).onRequestPermissionsResult(3, arrayOf(), intArrayOf()))
        assertTrue(client.awaitingPermissions)
    }
}
