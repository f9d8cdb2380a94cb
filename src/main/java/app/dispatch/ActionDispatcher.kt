/*
 * Acts as one adapter for many callback interfaces: each override reads the constructor's `target`
 * as the type that callback needs and either forwards to it or does the work itself. Where one
 * interface serves several uses, the `kind` number picks the branch, and `else` branches take
 * every value that is not listed. The only state is these two constructor values, so an instance
 * must be built with a `kind` and a `target` that match the interface it will be called through. A
 * mismatch surfaces as a ClassCastException at the first cast.
 */
package app.dispatch

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import androidx.appcompat.widget.ActionDispatcherMarker
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendRequest
import backend.BackendResponse
import backend.TransportBackend
import cache.KeyPredicate
import callbacks.MetricsRowReader
import camera.CapturePipeline
import camera.ParamTask
import camera.ResultListener
import camera.ResultWaiter
import camera.ZslControl
import captions.SeiConsumer
import capture.ImageProcessor
import clock.TimeSource
import cmcd.CmcdConfig
import collect.ArraySequence
import collect.ImmutableSequence
import collect.SequenceBuilder
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.UIManager
import com.facebook.react.bridge.UIManagerProvider
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.modules.core.PermissionListener
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.UIBlock
import com.google.firebase.encoders.EncodingException
import com.kakao.sdk.auth.TalkAuthCodeActivity
import com.reactnativegooglesignin.RNGoogleSigninModule
import com.swmansion.rnscreens.ScreensShadowNode
import common.CommonUtil
import common.ItemConsumer
import common.ParsableBytes
import concurrent.FutureResult
import extractor.SampleOutput
import extractor.StreamMetadata
import extractor.TimestampConverter
import futures.AsyncTransform
import futures.FutureUtils
import headers.RequestConfig
import imagereader.ImageAvailableListener
import imagereader.ImageSource
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.HashMap
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.jvm.functions.Function1
import logging.LogUtil
import media.MediaEntry
import media.TrackSet
import mediautil.MediaLog
import metrics.UsageMetrics
import misc.ValueHolder
import mp4.FragmentedExtractor
import okhttp3.Call
import okhttp3.EventListener
import persistence.EventDatabase
import persistence.MetadataEntry
import persistence.StoreFunction
import persistence.StoreTask
import playback.StreamingOptions
import response.LogResponseParser
import result.ActivityOutcome
import result.ResultCallback
import scheduling.WorkInitializer as UploadRestorer
import scheduling.WorkScheduler as UploadScheduler
import scheduling.WorkInitializer
import settings.CmcdSettings
import source.CmcdConfigFactory
import stream.SeiMessageConsumer
import subtitle.CueSampleWriter
import subtitle.EncodedSample
import subtitle.TimedCues
import support.CueEncoder
import support.IndexedFunction
import synchronization.CriticalSection
import tasks.OnCompleteListener as CompletionListener
import tasks.Task as PendingTask
import trackselection.SelectorParameters
import trackselection.TrackCandidate
import trackselection.TrackInfoFactory
import transport.TransportContext as DeliveryContext
import userdata.UserDataReader
import webview.PermissionChromeClient
import webview.WebViewScreen

/**
 * `kind` chooses a branch only in methods that test it; the other overrides ignore it. `target`
 * must have the type that the called method casts it to.
 */
class ActionDispatcher(val kind: Int, val target: Any?) :
    TrackInfoFactory, TimestampConverter, SeiConsumer, ItemConsumer, SeiMessageConsumer,
    KeyPredicate, UIManagerProvider, CriticalSection, StoreFunction, ResultCallback, PermissionListener,
    SwipeRefreshLayout.OnRefreshListener, CompletionListener, ActionDispatcherMarker, UIBlock,
    EventListener.Factory, AsyncTransform, ImageAvailableListener, CmcdConfigFactory, Runnable {

    /**
     * Hands this object, which is itself a CriticalSection, to the restorer store's
     * runCriticalSection, so whatever that section calls back on it is dispatched by `kind` like
     * any other call.
     */
    override fun run() {
        (target as UploadRestorer).store.runCriticalSection(this)
    }

    /**
     * Kind 0 drives the capture pipeline; every other kind treats `target` as a function that
     * returns the future itself.
     */
    override fun applyAsync(input: Any?): FutureResult {
        when (kind) {
            0 -> {
                val pipeline = target as CapturePipeline
                val enabled = input as Boolean?
                if (true != enabled) {
                    return FutureUtils.immediate(null)
                }
                val listener = ResultListener(2)
                TimeUnit.NANOSECONDS.toMillis(0L)
                ResultWaiter(listener)
                // This path always ends in a NullPointerException.
                throw NullPointerException()
            }
            else -> {
                // An unchecked cast: the function's result must be a FutureResult, or the cast on
                // the return line throws.
                val function = target as Function1<Any?, Any?>
                return function.invoke(input) as FutureResult
            }
        }
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        val metadata = target as StreamMetadata
        // Converts microseconds to a sample index as timeUs * sampleRate / 1,000,000, clamped to
        // [0, totalSamples - 1]. Example: 44100 Hz and 500,000 us give 22050; with 10,000 samples
        // that clamps to 9999. A negative time clamps to 0.
        return CommonUtil.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1)
    }

    override fun execute(manager: NativeViewHierarchyManager) {
        ScreensShadowNode.a(target as ScreensShadowNode, manager)
    }

    /**
     * Kinds 14 to 16 run store work. Any other kind reschedules uploads.
     */
    override fun execute(): Any? = when (kind) {
        14 -> {
            val store = target as EventDatabase
            // The cutoff is the clock's now minus the configured cleanup age. Example: now 100,000
            // and age 40,000 give 60,000. The cutoff and the store go to the task run in a
            // transaction, and its Int result is returned.
            val cutoff = (store.clock as TimeSource).now() - store.config.cleanupAgeMs
            store.inTransaction(ParamTask(2, cutoff, store)) as Int
        }
        15 -> {
            val store = (target as WorkInitializer).store as EventDatabase
            // The task's result is discarded, and this branch always yields null.
            store.inTransaction(StoreTask(store, 0))
            null
        }
        16 -> {
            val store = target as EventDatabase
            // The holder and the map are fresh for each call and are filled by the row reader as
            // it walks the cursor.
            val holder = ValueHolder(11)
            val map = HashMap<Any?, Any?>()
            val database: SQLiteDatabase = store.openDatabase()
            // endTransaction sits in finally so the transaction is always closed. It is only
            // marked successful after the reader returns, so a throw while reading rolls it back.
            database.beginTransaction()
            try {
                // The query has no placeholders, so its argument array is empty. The reader builds
                // the returned UsageMetrics from the three selected columns.
                val metrics = EventDatabase.tryWithCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()), MetricsRowReader(store, map, holder)) as UsageMetrics
                database.setTransactionSuccessful()
                metrics
            } finally {
                database.endTransaction()
            }
        }
        else -> {
            val restorer = target as UploadRestorer
            val store = restorer.store as EventDatabase
            // Contexts are read inside a store transaction. Each one is then scheduled with 1 and
            // false, and an empty result schedules nothing.
            val contexts = store.inTransaction(IndexedFunction(12)) as Iterable<DeliveryContext>
            for (context in contexts) {
                val scheduler = restorer.scheduler as UploadScheduler
                scheduler.schedule(context, 1, false)
            }
            null
        }
    }

    /**
     * Exact string equality. A null candidate fails the non-null cast and throws instead of
     * returning false.
     */
    override fun matches(candidate: Any?): Boolean {
        val key = target as String
        val cacheKey = candidate as String
        return key == cacheKey
    }

    /**
     * Kind 13 POSTs a request and maps the outcome to a BackendResponse. Any other kind groups
     * cursor rows into `target`.
     */
    override fun apply(input: Any?): Any? {
        return when (kind) {
            13 -> {
                val transportBackend = target as TransportBackend
                val request = input as BackendRequest
                val url: URL = request.url
                val tag = "TRuntime." + "CctTransportBackend"
                // The log message is only built when INFO logging is enabled for the tag.
                if (Log.isLoggable(tag, Log.INFO)) {
                    Log.i(tag, String.format("Making request to: %s", url))
                }
                val httpURLConnection = request.url.openConnection() as HttpURLConnection
                // Connect timeout is fixed at 30 seconds; the read timeout comes from the backend.
                httpURLConnection.setConnectTimeout(30000)
                httpURLConnection.setReadTimeout(transportBackend.readTimeout)
                httpURLConnection.setDoOutput(true)
                // Redirects are not followed, so 301, 302 and 307 reach the status handling below
                // as they are.
                httpURLConnection.setInstanceFollowRedirects(false)
                httpURLConnection.setRequestMethod("POST")
                httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"))
                // The body is gzip-compressed JSON. Accepting gzip means the reply may also be
                // compressed, which is handled when the body is read.
                httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
                httpURLConnection.setRequestProperty("Content-Type", "application/json")
                httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.apiKey
                // The key header is only sent when the request has a key.
                if (apiKey != null) {
                    httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                try {
                    // Both streams are closed by `use` before the response is read, so the gzip
                    // trailer is written first.
                    httpURLConnection.getOutputStream().use { outputStream ->
                        GZIPOutputStream(outputStream).use { stream ->
                            transportBackend.encoder.encode(request.body, BufferedWriter(OutputStreamWriter(stream)))
                        }
                    }
                } catch (e: ConnectException) {
                    // ConnectException and UnknownHostException are IOException subclasses. They
                    // must come before the IOException catch to be reported as 500 rather than
                    // 400.
                    LogUtil.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return BackendResponse(500, null, 0L)
                } catch (e: UnknownHostException) {
                    LogUtil.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return BackendResponse(500, null, 0L)
                } catch (e: EncodingException) {
                    LogUtil.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return BackendResponse(400, null, 0L)
                } catch (e: IOException) {
                    // Any other IOException while writing the body is reported as 400.
                    LogUtil.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return BackendResponse(400, null, 0L)
                }
                // Reading the status code waits for the server's reply.
                val responseCode: Int = httpURLConnection.getResponseCode()
                val statusTag = "TRuntime." + "CctTransportBackend"
                if (Log.isLoggable(statusTag, Log.INFO)) {
                    Log.i(statusTag, String.format("Status Code: %d", responseCode))
                }
                // Arguments go in the order header value, tag, format string.
                LogUtil.debug(httpURLConnection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
                LogUtil.debug(httpURLConnection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s")
                // A redirect returns its Location as the new URL, with 0 for the next-request
                // time.
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    val location = httpURLConnection.getHeaderField("Location")
                    BackendResponse(responseCode, URL(location), 0L)
                } else if (responseCode != 200) {
                    BackendResponse(responseCode, null, 0L)
                } else {
                    httpURLConnection.getInputStream().use { inputStream ->
                        val stream: InputStream = if ("gzip" == httpURLConnection.getHeaderField("Content-Encoding")) {
                            GZIPInputStream(inputStream)
                        } else {
                            inputStream
                        }
                        stream.use {
                            // The value of this block becomes the method's result: status 200 plus
                            // the parsed next-request delay.
                            val nextRequestMillis = LogResponseParser.parse(BufferedReader(InputStreamReader(it))).nextRequestMillis
                            BackendResponse(responseCode, null, nextRequestMillis)
                        }
                    }
                }
            }
            else -> {
                // Groups rows by the event id in column 0, adding a MetadataEntry from columns 1
                // and 2 to that id's set. Example: rows (7,a,b), (7,c,d), (9,e,f) give {7: two
                // entries, 9: one entry}. The branch returns null.
                val map = target as MutableMap<Long, MutableSet<Any>>
                val cursor = input as Cursor
                while (cursor.moveToNext()) {
                    val eventId = cursor.getLong(0)
                    var set = map.get(eventId)
                    if (set == null) {
                        set = HashSet()
                        map.put(eventId, set)
                    }
                    set.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
                }
                null
            }
        }
    }

    override fun onResult(outcome: Any?) {
        TalkAuthCodeActivity.h(target as TalkAuthCodeActivity, outcome as ActivityOutcome)
    }

    /**
     * Kind 4 encodes and writes cues. Every other kind only appends them to a sequence builder.
     */
    override fun accept(item: Any?) {
        if (kind == 4) {
            val writer = target as CueSampleWriter
            val cues = item as TimedCues
            val startTimeUs = cues.startTimeUs
            val data = CueEncoder.encode(cues.cues, cues.durationUs)
            val sample = EncodedSample(startTimeUs, data)
            // Every sample is kept in `samples`, and is written at once only when no seek time is
            // set or the cue ends at or after it. Example: with a seek at 5,000,000 us, cues
            // ending at 4,000,000 are kept but not written, while cues ending at 6,000,000 are
            // written.
            writer.samples.add(sample)
            val seekTimeUs = writer.seekTimeUs
            // -9223372036854775807 marks an unset time.
            if (seekTimeUs == -9223372036854775807L) {
                writer.writeSample(sample)
                return
            }
            if (cues.endTimeUs >= seekTimeUs)
                writer.writeSample(sample)
        } else {
            (target as SequenceBuilder).add(item as TimedCues)
        }
    }

    /**
     * Kind 0 feeds the ZSL image queue. Other kinds pass the image to the processor.
     */
    override fun onImageAvailable(imageSource: ImageSource) {
        when (kind) {
            0 -> {
                val control = target as ZslControl
                try {
                    // A null image enqueues nothing. An IllegalStateException is logged and
                    // dropped, so the callback never throws it.
                    imageSource.acquireLatestImage()?.let { val queue = control.imageQueue
                                  queue.enqueue(it) }
                } catch (e: IllegalStateException) {
                    val message = e.message
                    val tag = "ZslControlImpl"
                    LogUtil.warning(tag, "Failed to acquire latest image " + "IllegalStateException" + " = " + message)
                }
            }
            else -> {
                val processor = target as ImageProcessor
                // The pending count is raised under the processor's lock before handleImage runs,
                // so readers holding that lock count this image as pending while it is being
                // handled.
                synchronized(processor.lock, {
                    processor.pendingCount++
                })
                processor.handleImage(imageSource)
            }
        }
    }

    override fun create(call: Call): EventListener {
        // The same listener is returned for every call; the call itself is not used.
        return target as EventListener
    }

    override fun createUIManager(context: ReactApplicationContext): UIManager {
        return (target as DefaultReactNativeHost).createUIManager(context)
    }

    /**
     * Builds one candidate per track in the group. `supports` needs at least group.length entries;
     * for a group of 3, indices 0 to 2 are read.
     */
    override fun createTrackInfos(rendererIndex: Int, group: TrackSet, supports: IntArray): ArraySequence {
        val parameters = target as SelectorParameters
        val builder = ImmutableSequence.builder()
        var trackIndex = 0
        while (trackIndex < group.length) {
            builder.add(TrackCandidate(rendererIndex, group, trackIndex, parameters, supports[trackIndex]))
            trackIndex++
        }
        return builder.build()
    }

    /**
     * Kind 3 writes SEI data to the extractor's caption outputs and kind 7 to the output array
     * held in a ValueHolder. Any other kind writes the sample to the user-data reader's outputs.
     */
    override fun consume(timeUs: Long, data: ParsableBytes) {
        when (kind) {
            3 -> com.bumptech.glide.DataUtils.consumeSeiMessages(timeUs, data, (target as FragmentedExtractor).ceaOutputs)
            7 -> com.bumptech.glide.DataUtils.consumeSeiMessages(timeUs, data, (target as ValueHolder).value as Array<SampleOutput>)
            else -> com.bumptech.glide.DataUtils.writeSampleToOutputs(timeUs, data, (target as UserDataReader).outputs)
        }
    }

    /**
     * Only kind 0 builds a config. Other kinds delegate to the ActionDispatcher in `target`, so
     * that chain has to end at a kind-0 instance.
     */
    override fun createConfig(item: MediaEntry): CmcdConfig {
        if (kind == 0) {
            val options = target as StreamingOptions
            // A random UUID string has 36 characters, so it passes the 64-character check below.
            val sessionId = UUID.randomUUID().toString()
            val contentId = item.mediaId
            val connector = RequestConfig(options)
            val mode = (options.settings as CmcdSettings).mode
            // Modes 0 and 1 pass through unchanged. Any other value, such as 2, is logged and
            // treated as 0.
            val transmissionMode = when (mode) {
                0 -> 0
                1 -> 1
                else -> {
                    val tag = "CMCDConfig"
                    MediaLog.warn(tag, "Unsupported mode: " + mode + ", fallback on MODE_REQUEST_HEADER")
                    0
                }
            }
            val config = CmcdConfig(0)
            com.facebook.imagepipeline.nativecode.Preconditions.checkArgument(sessionId.length <= 64)
            // A null content id is accepted. A non-null one longer than 64 characters fails the
            // check before the config is filled in.
            com.facebook.imagepipeline.nativecode.Preconditions.checkArgument(contentId == null || contentId.length <= 64)
            config.sessionId = sessionId
            config.contentId = contentId
            config.requestConfig = connector
            config.dataTransmissionMode = transmissionMode
            return config
        } else {
            return (target as ActionDispatcher).createConfig(item)
        }
    }

    override fun onComplete(task: PendingTask) {
        RNGoogleSigninModule.c(target as RNGoogleSigninModule, task)
    }

    override fun onRefresh() {
        val screen = target as WebViewScreen
        screen.webView.reload()
    }

    /**
     * Walks `permissions` and `grantResults` in parallel, where a result of 0 means granted.
     * Returns true only when no further permissions remain to request.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        var mediaHandled = false
        val client = target as PermissionChromeClient
        // The waiting flag is cleared before the results are processed.
        client.awaitingPermissions = false
        var finished = false
        // `grantResults` must be at least as long as `permissions`, or the indexed read throws.
        for (index in 0 until permissions.size) {
            val permission = permissions.get(index)
            val granted = grantResults.get(index) == 0
            if (permission == "android.permission.ACCESS_FINE_LOCATION") {
                // The geolocation callback is answered once, with retain false, and then cleared
                // so a later result cannot answer it again. If the origin is null, the callback is
                // kept.
                val callback: GeolocationPermissions.Callback? = client.geolocationCallback
                if (callback != null) {
                    val origin = client.geolocationOrigin
                    if (origin != null) {
                        callback.invoke(origin, granted, false)
                        client.geolocationCallback = null
                        client.geolocationOrigin = null
                    }
                }
            }
            // A denied permission still marks the media request as handled, so the request is
            // answered with whatever was granted. Example: audio granted and camera denied grants
            // only AUDIO_CAPTURE.
            if (permission == "android.permission.RECORD_AUDIO") {
                if (granted) {
                    client.grantedResources?.add("android.webkit.resource.AUDIO_CAPTURE")
                }
                mediaHandled = true
            }
            if (permission == "android.permission.CAMERA") {
                if (granted) {
                    client.grantedResources?.add("android.webkit.resource.VIDEO_CAPTURE")
                }
                mediaHandled = true
            }
            // This compares against the webkit resource name, not an android.permission name.
            if (permission == "android.webkit.resource.PROTECTED_MEDIA_ID") {
                if (granted) {
                    client.grantedResources?.add("android.webkit.resource.PROTECTED_MEDIA_ID")
                }
                mediaHandled = true
            }
        }
        // The pending WebView request is granted with the collected resources, even if that array
        // is empty. The request and its resource set are then cleared.
        if (mediaHandled) {
            val request: PermissionRequest? = client.permissionRequest
            if (request != null) {
                val resources = client.grantedResources
                if (resources != null) {
                    request.grant(resources.toTypedArray())
                    client.permissionRequest = null
                    client.grantedResources = null
                }
            }
        }
        // Remaining permissions are requested in turn and false is returned. The result is true
        // only once nothing is pending.
        val pending = client.pendingPermissions
        if (!pending.isEmpty()) {
            client.requestPermissions(pending)
        } else {
            finished = true
        }
        return finished
    }
}
