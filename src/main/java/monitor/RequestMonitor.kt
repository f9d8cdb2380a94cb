package monitor

import requests.RequestRecord
import java.util.Collections

/** The capture requests still in flight. */
class RequestMonitor {
    val requestTasks: MutableList<RequestRecord> = Collections.synchronizedList(ArrayList())
}
