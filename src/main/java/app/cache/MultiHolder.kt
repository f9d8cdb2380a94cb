/*
 * MultiHolder keeps three untyped slots whose meaning is fixed by the constructor that sets kind,
 * and each method casts those slots to the types its own role expects. Roles include a
 * required-field builder (setBackendName and setPriority, then buildContext or buildDelayConfig),
 * a cache file writer (writeData fills the temporary file, then commit renames it into place), a
 * head/tail pair for a linked list, cast message and request calls, a permission result handler,
 * and a named-value chain printed by toString. No method checks kind before casting, so calling a
 * method on an instance built for another role fails with a ClassCastException or a null error.
 */
package app.cache

import android.animation.Animator
import android.os.Looper
import android.util.SparseArray
import android.widget.Toast
import androidx.concurrent.futures.FutureCompleter
import androidx.concurrent.futures.FutureResolver
import app.cache2.FileCacheKey
import calls.Call
import calls.CallAdapter
import calls.ExecutorCall
import cast.CastChannelClient
import cast.RequestOptions
import castclient.CastClient
import castclient.CastService
import castclient.RequestIds
import checks.ThreadChecks
import collections.CompactMap
import com.facebook.react.modules.core.PermissionListener
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.PendingMessageStatus
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.gms.common.api.internal.RemoteApiCall
import com.google.android.gms.common.api.internal.LooperStatusResult
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.internal.cast.AnimationRestartState
import com.google.android.gms.internal.cast.RouteTransferPreparer
import com.google.android.gms.internal.cast.SendResultListener
import com.google.android.gms.internal.cast.RequestOptionsWriter
import com.reactnative.googlecast.api.PendingCall
import errors.IncompleteWriteException
import fileerrors.RenameException
import fileutils.FileUtils
import io.WriterCallback
import lru.LinkedEntry
import pending.PendingRequests
import permissions.PermissionHost
import app.transport.Priority
import requests.RequestTracker
import app.media.TaskRunnable as DispatchRunnable
import scheduling.DelayConfig
import session.CastSession
import streams.CountingOutputStream
import tasks.OnCompleteListener
import tasks.Task
import tasks.TaskCompletionSource
import tasks.TaskExecutors
import tasks.TaskImpl
import text.Strings
import app.transport.runtime.TransportContext as BackendContext
import v4.RouteInfo as Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.util.Arrays
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicLong

/**
 * Multi-purpose holder; [kind] selects the role an instance plays and
 * how [first], [second] and [third] are interpreted.
 */
open class MultiHolder : RemoteApiCall, OnCompleteListener, FutureResolver, PendingCall, PermissionListener, CallAdapter {
    /**
     * Only toString reads kind, and only 14 changes its output; every other method relies on the
     * slots alone.
     */
    @JvmField
    var kind: Int = 0
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null

    /**
     * The second argument is never stored, so all three slots stay null.
     */
    constructor(kind: Int, extra: Int) {
        this.kind = kind
    }

    /**
     * Kind 11 fills the slots in the order that attachCompleter casts them back.
     */
    constructor(handlerOwner: RouteTransferPreparer, request: Request, otherRequest: Request) {
        kind = 11
        first = handlerOwner
        second = request
        third = otherRequest
    }

    /**
     * Only third is set, because restartAnimation reads nothing else.
     */
    constructor(animationState: AnimationRestartState) {
        kind = 12
        third = animationState
    }

    /**
     * The argument is ignored; the kind-14 constructor and append use these empty holders as chain
     * links, with first as name, second as value and third as the next link.
     */
    constructor(value: Any?) {
        kind = 13
    }

    constructor(third: Any?, first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * The slots are assigned as in the previous constructor; typing first as String? gives the two
     * signatures distinct parameter types.
     */
    constructor(second: Any?, first: String?, third: Any?, kind: Int) {
        this.kind = kind
        this.second = second
        this.first = first
        this.third = third
    }

    /**
     * The counter starts at a random 16-bit number times 10000, so it falls between 0 and
     * 655,350,000; low bits of 3, for example, give 30000.
     */
    constructor(tracker: RequestTracker) {
        kind = 6
        third = tracker
        second = AtomicLong((RequestIds.RANDOM.nextLong() and 0xffffL) * 10000L)
    }

    /**
     * The sentinel is both head (second) and tail (third), so append can always link after third,
     * and toString starts printing from the link after the head.
     */
    constructor(name: String?) {
        kind = 14
        // empty head of the value chain used by toString()
        val head = MultiHolder(null as Any?)
        second = head
        third = head
        first = name
    }

    /**
     * Kind 8 gets the three maps that addMapping writes to, kinds 4 and 5 keep null slots, and any
     * other kind gets a SparseArray in first.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            4, 5 -> {
            }
            8 -> {
                first = HashMap<Any?, Any?>()
                second = HashMap<Any?, Any?>()
                third = HashMap<Any?, Any?>()
            }
            else -> first = SparseArray<Any?>()
        }
    }

    /**
     * The slot order differs from the parameter order: removedFrames goes into third.
     */
    constructor(
        removedFrames: ArrayList<*>,
        compressedAnim: LinkedHashMap<*, *>,
        realToReducedIndex: LinkedHashMap<*, *>
    ) {
        kind = 2
        first = compressedAnim
        second = realToReducedIndex
        third = removedFrames
    }

    /**
     * This delegates to the (kind, extra) constructor, so no SparseArray is created for kind 1.
     */
    constructor() : this(1, 0)

    /**
     * Reads the namespace from first and the message from second. Without a channel client,
     * nothing is sent and the caller gets a result that is already set. Otherwise the send task's
     * success and failure are both forwarded, on the main executor, to one PendingMessageStatus.
     */
    override fun startCall(o: Any?): PendingResult<*> {
        val session = o as CastSession
        val namespace = first as String?
        val message = second as String?
        ThreadChecks.ensureMainThread()
        val client = session.channelClient
        val result: BasePendingResult<*>
        if (client == null) {
            val status = Status(17)
            val pendingStatus = LooperStatusResult(Looper.getMainLooper())
            pendingStatus.setResult(status)
            result = pendingStatus
        } else {
            val task = client.send(namespace, message)
            val pending = PendingMessageStatus()
            result = pending
            val listener = SendResultListener(pending)
            val taskImpl = task as TaskImpl
            val executor = TaskExecutors.MAIN
            taskImpl.addSuccessListener(executor, listener)
            taskImpl.addFailureListener(executor, SendResultListener(pending))
        }
        return result
    }

    override fun responseType(): Type {
        return first as Type
    }

    /**
     * A null executor in second returns the call unchanged.
     */
    override fun adapt(call: Call): Any {
        val executor = second as Executor?
        return if (executor != null) ExecutorCall(executor, call) else call
    }

    /**
     * Collects the names of every missing required field into one message; if both are unset it
     * reads "Missing required properties: backendName priority". The byte array in second is
     * optional.
     */
    fun buildContext(): BackendContext {
        var missing: String
        if (first as String? == null) {
            missing = " backendName"
        } else {
            missing = ""
        }
        if (third as Priority? == null) {
            missing = missing + " priority"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return BackendContext(first as String, second as ByteArray?, third as Priority)
    }

    /**
     * Works like buildContext, except that all three fields are required; if only second is null,
     * the message ends in " maxAllowedDelay".
     */
    fun buildDelayConfig(): DelayConfig {
        var missing: String
        if (first as Long? == null) {
            missing = " delta"
        } else {
            missing = ""
        }
        if (second as Long? == null) {
            missing = missing + " maxAllowedDelay"
        }
        if (third as Set<*>? == null) {
            missing = Strings.concat(missing, " flags")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return DelayConfig(first as Long, second as Long, third as Set<*>)
    }

    /**
     * Moves the temporary file into place and stamps it with the commit time.
     */
    @Throws(RenameException::class)
    fun commit(): FileCacheKey {
        // The time is taken before the rename, so the stamp marks the start of the commit;
        // CacheEntry later reads and caches this value once.
        val currentTimeMillis = System.currentTimeMillis()
        // third maps the key in first to the destination file; second is the temporary file that
        // writeData filled.
        val file = (third as FileCacheStorage).fileFor(first as String?)
        FileUtils.rename(second as File?, file)
        // The stamp is set only if the target exists after the rename; the key is returned either
        // way.
        if (file.exists()) {
            file.setLastModified(currentTimeMillis)
        }
        return FileCacheKey(file)
    }

    /**
     * The namespace and options are written and sent with transaction code 13 before the
     * completion source is registered.
     */
    override fun execute(client: com.google.android.gms.common.api.ApiClient, source: Any?) {
        val channelClient = second as CastChannelClient
        val namespace = first as String?
        val options = third as RequestOptions?
        val baseClient = client as CastClient
        val completionSource = source as TaskCompletionSource
        channelClient.prepare()
        val service = baseClient.service as CastService
        val parcel = service.obtainData()
        parcel.writeString(namespace)
        RequestOptionsWriter.writeOptions(parcel, options)
        service.transact(13, parcel)
        // Under the channel's lock, any earlier pending source is failed before it is replaced, so
        // only one stays pending.
        synchronized(channelClient.lock) {
            if (channelClient.pendingSource != null) {
                channelClient.failPending(2477)
            }
            channelClient.pendingSource = completionSource
        }
    }

    /**
     * Moves the entry to the head of the list held in [second]; [third] is the tail.
     */
    fun moveToFront(node: LinkedEntry) {
        // Returns early when the node is already the head. For example, with A, B, C, moving C
        // unlinks it (B becomes the tail) and then puts it first, giving C, A, B.
        if (second as LinkedEntry? === node) {
            return
        }
        unlink(node)
        val head = second as LinkedEntry?
        if (head == null) {
            second = node
            third = node
            return
        }
        node.next = head
        head.prev = node
        second = node
    }

    @Synchronized
    fun unlink(node: LinkedEntry) {
        // A node with no links just keeps null links; head and tail change only when the node is
        // identical to them.
        val prev = node.prev
        val next = node.next
        if (prev != null) {
            prev.next = next
        }
        if (next != null) {
            next.prev = prev
        }
        node.prev = null
        node.next = null
        if (node === second as LinkedEntry?) {
            second = next
        }
        if (node === third as LinkedEntry?) {
            third = prev
        }
    }

    /**
     * Rejecting null here means buildContext reports only fields that were never set.
     */
    fun setBackendName(name: String?) {
        if (name == null) {
            throw NullPointerException("Null backendName")
        }
        first = name
    }

    fun setPriority(priority: Priority?) {
        if (priority == null) {
            throw NullPointerException("Null priority")
        }
        third = priority
    }

    @Throws(IOException::class)
    fun writeData(callback: WriterCallback) {
        // The byte count is reset to 0 before the callback writes. The stream is closed in finally
        // even when the callback throws, and the file length is compared only after that close.
        val stream = FileOutputStream(second as File)
        val count = try {
            val countingStream = CountingOutputStream(stream)
            countingStream.count = 0L
            callback.write(countingStream)
            countingStream.flush()
            countingStream.count
        } finally {
            stream.close()
        }
        // For example, 1024 bytes counted but 1000 on disk throws "Expected: 1024, found: 1000".
        if ((second as File).length() != count) {
            throw IncompleteWriteException("File was not written completely. Expected: " + count + ", found: " + (second as File).length())
        }
    }

    /**
     * restartCount goes up on every call, whether or not the animator starts.
     */
    fun restartAnimation() {
        val state = third as AnimationRestartState
        state.restartCount++
        val animator = state.animator as Animator
        // The containsKey test short-circuits, so the Boolean cast runs only for keys that are
        // present.
        @Suppress("UNCHECKED_CAST")
        val animatorFlags = state.runningFlags as CompactMap<Any?, Any?>
        // The animator is started only when its flag is absent or false, it is not running, and the
        // repeat limit is -1 or the restart count is below zero.
        if ((!animatorFlags.containsKey(animator) || !(animatorFlags.getOrDefault(animator, null) as Boolean)) &&
            !((third as AnimationRestartState).animator as Animator).isStarted
        ) {
            val current = third as AnimationRestartState
            if (current.repeatLimit == -1 || current.restartCount < 0) {
                (current.animator as Animator).start()
            }
        }
    }

    /**
     * Kind 8 keeps forward, reverse and index maps. addMapping(3, "a", "x") stores a→x, x→a and
     * a→3. A repeated key or value overwrites the earlier entry.
     */
    @Suppress("UNCHECKED_CAST")
    fun addMapping(index: Int, key: String?, value: String?) {
        (first as MutableMap<Any?, Any?>)[key] = value
        (second as MutableMap<Any?, Any?>)[value] = key
        (third as MutableMap<Any?, Any?>)[key] = index
    }

    /**
     * Hands the three slots, the completer and the constant 6 to a runnable posted on the main
     * handler; whatever post returns is the result.
     */
    override fun attachCompleter(completer: FutureCompleter): Any {
        val handlerOwner = first as RouteTransferPreparer
        val request = second as Request
        val otherRequest = third as Request
        val runnable = DispatchRunnable(handlerOwner, request, otherRequest, completer, 6)
        return handlerOwner.mainHandler.post(runnable)
    }

    override fun onComplete(task: Task) {
        val pending = second as PendingRequests
        val key = first as String?
        val future: Future<*> = third as ScheduledFuture<*>
        // The key is removed under the requests map's lock before the scheduled future is
        // cancelled without interrupting it.
        synchronized(pending.requests) {
            pending.requests.remove(key)
        }
        future.cancel(false)
    }

    /**
     * Handles only request code 1 and returns false for any other code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        if (requestCode != 1) {
            return false
        }
        // An empty grantResults array counts as a denial, so it shows the toast whose text is in
        // second.
        if (grantResults.size > 0 && grantResults[0] == 0) {
            val host = third as PermissionHost
            // A grant with no callback set does nothing.
            if (host.callback != null) {
                host.onGranted(first as String?)
            }
        } else {
            Toast.makeText((third as PermissionHost).context, second as String?, Toast.LENGTH_LONG).show()
        }
        return true
    }

    /**
     * Appends a named value to the chain printed by toString().
     */
    fun append(value: String?, name: String?) {
        // Appending ("1", "x") and then ("2", "y") to a holder named "Point" prints "Point{x=1,
        // y=2}".
        val holder = MultiHolder(null as Any?)
        (third as MultiHolder).third = holder
        third = holder
        holder.second = value
        holder.first = name
    }

    override fun toString(): String {
        when (kind) {
            14 -> {
                val builder = StringBuilder(32)
                builder.append(first as String?)
                builder.append('{')
                var holder = (second as MultiHolder).third as MultiHolder?
                var separator = ""
                while (holder != null) {
                    val value = holder.second
                    builder.append(separator)
                    val name = holder.first as String?
                    if (name != null) {
                        builder.append(name)
                        builder.append('=')
                    }
                    // Wrapping the value in a one-element array lets deepToString handle primitive
                    // and nested arrays. An int array 1, 2 gives "[[1, 2]]", and the outer
                    // brackets are cut off to leave "[1, 2]".
                    if (value != null && value.javaClass.isArray) {
                        val text = Arrays.deepToString(arrayOf(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    holder = holder.third as MultiHolder?
                    separator = ", "
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }
}
