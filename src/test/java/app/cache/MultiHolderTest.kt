/*
 * Drives MultiHolder through its many constructor shapes, each giving it a different role: a cast
 * message sender and join request, a call adapter, builders that report missing properties, a disk
 * cache inserter, a recency list, an animation restarter, a three-map index, a route transfer
 * step, a pending request cleanup, a permission listener and a toString helper. Binder traffic is
 * captured by the Device class, and work that lands on the main looper is run by idling that
 * looper before the assertions.
 */
package app.cache

import android.animation.ValueAnimator
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import androidx.concurrent.futures.FutureCompleter
import app.cache2.FileCacheKey
import app.transport.Priority
import calls.Call
import calls.ExecutorCall
import cast.CastChannelClient
import cast.RequestOptions
import castclient.CastClient
import castclient.CastService
import collections.CompactMap
import com.facebook.react.bridge.Callback
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.cast.AnimationRestartState
import com.google.android.gms.internal.cast.RouteTransferPreparer
import com.google.android.gms.internal.cast.SessionTransferController
import io.WriterCallback
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import lru.LinkedEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import pending.PendingRequests
import permissions.PermissionHost
import session.CastSession
import tasks.TaskCompletionSource
import tasks.TaskImpl
import v4.RouteInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MultiHolderTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * fail() throws an AssertionError, which is not an Exception, so a block that does not throw
     * slips past the catch and fails the test instead of being compared as a message.
     */
    private fun assertFails(message: String, block: () -> Unit) {
        try {
            block()
            fail("no exception")
        } catch (e: Exception) {
            assertEquals(message, e.message)
        }
    }

    /** A device service that records each transaction's code and strings. */
    private class Device : Binder() {
        val received = ArrayList<String>()
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // enforceInterface consumes the interface token, so the reads that follow start at the
            // payload; a token other than "cast.device" makes the transaction throw.
            data.enforceInterface("cast.device")
            // A message carries its text; a join request, whether options follow.
            received.add("$code:${data.readString()}:" + if (code == 9) data.readString() else data.readInt())
            return true
        }
    }

    @Test
    fun sendMessageResultFollowsTheChannelOrIsStatus17() {
        val statuses = ArrayList<Status>()
        val device = Device()
        // The three channels are none at all, one whose client talks to the recording device, and
        // one whose client has no service, and they yield statuses 17, 0 and 8 in that order.
        for (channel in listOf(null, CastChannelClient(CastClient(app, CastService(device, "cast.device"))),
                CastChannelClient(CastClient(app, null)))) {
            MultiHolder(null, "urn:x-cast:app" as Any?, "hi", 0).startCall(CastSession(channel)).addStatusListener { statuses.add(it) }
        }
        // Status listeners are posted to the main looper, so they only run once it is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(17, 0, 8), statuses.map { it.statusCode })
        // Only the device-backed channel reaches the binder, as code 9 carrying the namespace and
        // the text "hi".
        assertEquals(listOf("9:urn:x-cast:app:hi"), device.received)
    }

    @Test
    fun joinCallWritesTheRequestAndKeepsOnePendingSource() {
        val device = Device()
        val client = CastClient(app, CastService(device, "cast.device"))
        val channel = CastChannelClient(client)
        val first = TaskCompletionSource()
        val failures = ArrayList<Int>()
        // A direct executor records the failure synchronously, during the second execute call.
        first.task.addFailureListener(Executor { it.run() }) { failures.add((it as ApiException).statusCode) }
        // The request with options writes 1 after the namespace and the one without writes 0; when
        // the second request starts, the first source fails with 2477 and the channel keeps only
        // the second one pending.
        MultiHolder(RequestOptions(Bundle()), "urn:x-cast:app" as Any?, channel, 3).execute(client, first)
        val second = TaskCompletionSource()
        MultiHolder(null, "urn:x-cast:app" as Any?, channel, 3).execute(client, second)
        assertEquals(listOf("13:urn:x-cast:app:1", "13:urn:x-cast:app:0"), device.received)
        assertEquals(listOf(2477), failures)
        assertSame(second, channel.pendingSource)
    }

    @Test
    fun callAdapterHandsCallsToTheCallbackExecutor() {
        val call = object : Call {}
        val executor = Executor { it.run() }
        // With an executor, adapt wraps the call in an ExecutorCall around the same delegate; with
        // a null executor it returns the call unchanged.
        val adapter = MultiHolder(null, String::class.java, executor, 5)
        assertSame(String::class.java, adapter.responseType())
        assertSame(call, (adapter.adapt(call) as ExecutorCall).delegate)
        assertSame(call, MultiHolder(null, String::class.java, null, 5).adapt(call))
    }

    @Test
    fun buildersListEveryMissingProperty() {
        val builder = MultiHolder(4)
        // All missing names appear in one message, separated by spaces, in the order backendName
        // then priority.
        assertFails("Missing required properties: backendName priority") { builder.buildContext() }
        builder.setBackendName("cct")
        builder.setPriority(Priority.HIGHEST)
        val context = builder.buildContext()
        assertEquals("cct", context.backendName)
        assertFails("Null priority") { builder.setPriority(null) }
        assertFails("Missing required properties: delta maxAllowedDelay flags") { MultiHolder(5).buildDelayConfig() }
        // This constructor fills flags, delta 7 and maxAllowedDelay 30000 at once, so build
        // succeeds where the empty builder above fails.
        assertEquals(30000L, MultiHolder(emptySet<Any>(), 7L, 30000L, 5).buildDelayConfig().maxAllowedDelay)
    }

    @Test
    fun diskCacheWritesCountedDataAndCommitsAsAFileCacheKey() {
        val root = createTempDirectory()
        // The version directory has to exist before the commit, which puts the data at
        // storage.fileFor("entry") and leaves no temp file behind.
        val storage = FileCacheStorage(root, 2).also { it.versionDirectory.mkdirs() }
        val temp = File(root, "entry.tmp")
        val inserter = MultiHolder(temp, "entry", storage, 9)
        inserter.writeData(WriterCallback { it.write(byteArrayOf(1, 2, 3)) })
        val key = inserter.commit()
        assertEquals(FileCacheKey(storage.fileFor("entry")), key)
        assertEquals(3L, key.file.length())
        assertFalse(temp.exists())

        // This callback appends 2 bytes to the temp file directly instead of writing to the stream
        // it is given, so 0 bytes are counted against a file of length 2 and the write is
        // rejected.
        val sneaky = MultiHolder(temp, "other", storage, 9)
        assertFails("File was not written completely. Expected: 0, found: 2") {
            sneaky.writeData(WriterCallback { temp.appendBytes(byteArrayOf(4, 5)) })
        }
        root.deleteRecursively()
    }

    /**
     * createTempFile reserves a unique name; deleting that file and calling mkdirs turns the name
     * into a fresh directory.
     */
    private fun createTempDirectory() = File.createTempFile("cache", "").also { it.delete(); it.mkdirs() }

    @Test
    fun recencyListMovesEntriesToTheFrontAndUnlinks() {
        // Moving a, b, c and then a again to the front leaves the order a, c, b, so second is the
        // head (a), third is the tail (b), and a.next is c; unlinking b makes c the tail with no
        // next.
        val list = MultiHolder(1, 0)
        val (a, b, c) = List(3) { LinkedEntry() }
        list.moveToFront(a)
        list.moveToFront(b)
        list.moveToFront(c)
        list.moveToFront(a)
        assertSame(a, list.second)
        assertSame(b, list.third)
        assertSame(c, a.next)
        list.unlink(b)
        assertSame(c, list.third)
        assertNull(c.next)
    }

    @Test
    fun animationRestartsOnlyWhenAllowedAndNotRunning() {
        val state = AnimationRestartState()
        val animator = ValueAnimator.ofInt(0, 1)
        state.animator = animator
        state.runningFlags = CompactMap<Any?, Any?>().apply { put(animator, true) }
        // While the running flag for the animator is true, restartAnimation does not start it.
        MultiHolder(state).restartAnimation()
        assertFalse(animator.isStarted)
        (state.runningFlags as CompactMap<Any?, Any?>).put(animator, false)
        MultiHolder(state).restartAnimation()
        assertTrue(animator.isStarted)
        // Both calls are counted, although only the second one started the animator.
        assertEquals(2, state.restartCount)
    }

    @Test
    fun mappingKeepsThreeMapsInStep() {
        val maps = MultiHolder(8)
        // addMapping stores key to value in first, value to key in second (where the later "b"
        // replaces "a" for "x"), and key to index in third.
        maps.addMapping(0, "a", "x")
        maps.addMapping(1, "b", "x")
        assertEquals(mapOf("a" to "x", "b" to "x"), maps.first)
        assertEquals(mapOf("x" to "b"), maps.second)
        assertEquals(mapOf("a" to 0, "b" to 1), maps.third)
    }

    @Test
    fun transferPreparationRunsOnTheHandlerAndCompletes() {
        val transfer = RouteTransferPreparer(SessionTransferController(Handler(Looper.getMainLooper())))
        val completer = FutureCompleter()
        // attachCompleter returns true at once, but the future completes only after the main
        // looper runs the posted preparation.
        assertEquals(true, MultiHolder(transfer, RouteInfo(), RouteInfo()).attachCompleter(completer))
        assertFalse(completer.future.isDone)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(completer.future.isDone)
    }

    @Test
    fun completedRequestIsRemovedAndItsTimeoutCancelled() {
        val pending = PendingRequests()
        // A one-hour no-op schedule gives a timeout that cannot fire during the test, so
        // isCancelled can only come from onComplete.
        val timeout = ScheduledThreadPoolExecutor(1).schedule({}, 1, TimeUnit.HOURS)
        pending.requests["r1"] = timeout
        MultiHolder(pending, "r1", timeout, 10).onComplete(TaskImpl())
        assertTrue(pending.requests.isEmpty())
        assertTrue(timeout.isCancelled)
    }

    @Test
    fun permissionResultGrantsOrExplains() {
        val granted = ArrayList<Any?>()
        val host = PermissionHost(RuntimeEnvironment.getApplication(), Callback { granted.addAll(it) })
        val listener = MultiHolder("Camera needed", "android.permission.CAMERA", host, 11)
        // Request code 2 is not handled and returns false; code 1 with result 0 (granted) hands
        // the permission name to the callback, and code 1 with no results shows the explanation as
        // a toast.
        assertFalse(listener.onRequestPermissionsResult(2, arrayOf(), intArrayOf(0)))
        assertTrue(listener.onRequestPermissionsResult(1, arrayOf(), intArrayOf(0)))
        assertEquals(listOf<Any?>("android.permission.CAMERA"), granted)
        assertTrue(listener.onRequestPermissionsResult(1, arrayOf(), intArrayOf()))
        assertEquals("Camera needed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun toStringHelperListsNamedValues() {
        val helper = MultiHolder("Key")
        helper.append("1", "a")
        helper.append(null, "b")
        // The output is the name followed by braces holding name=value pairs, where the value is
        // the first argument to append and null prints as "null".
        assertEquals("Key{a=1, b=null}", helper.toString())
    }
}
