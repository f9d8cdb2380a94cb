package camera

import app.core.Listener
import java.util.concurrent.Executor

/**
 * Camera control: the executor its camera work runs on and the capture listeners told about each
 * capture, each with the executor it is told on.
 */
class CameraControl(val executor: Executor) {
    val callbackSet = CallbackSet()

    class CallbackSet {
        val listeners: MutableSet<Listener> = HashSet()
        val executors: MutableMap<Listener, Executor> = HashMap()
    }
}
