package pending

import java.util.concurrent.ScheduledFuture

/** Requests awaiting an answer, by id, each with its time-out. */
class PendingRequests {
    val requests = HashMap<String?, ScheduledFuture<*>>()
}
