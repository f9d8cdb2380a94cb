package cast

import castclient.CastClient
import castclient.CastService
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import tasks.TaskCompletionSource
import tasks.TaskImpl

/** A session's message channel to the cast device; holds the one request awaiting the device. */
class CastChannelClient(val device: CastClient) {
    val lock = Any()
    var pendingSource: TaskCompletionSource? = null

    /** Requests need a connected device. */
    fun prepare() {
        check(device.service != null) { "Not connected to a device" }
    }

    /** Fails the awaiting request with the status [code] and lets it go. */
    fun failPending(code: Int) {
        pendingSource?.setException(ApiException(Status(code)))
        pendingSource = null
    }

    /** Sends [message] on [namespace]; the task completes once the device has it. */
    fun send(namespace: String?, message: String?): TaskImpl {
        val source = TaskCompletionSource()
        try {
            prepare()
            val service = device.service as CastService
            val data = service.obtainData()
            data.writeString(namespace)
            data.writeString(message)
            service.transact(SEND_MESSAGE, data)
            source.setResult(null)
        } catch (e: Exception) {
            source.setException(e)
        }
        return source.task
    }

    companion object {
        const val SEND_MESSAGE = 9
    }
}
