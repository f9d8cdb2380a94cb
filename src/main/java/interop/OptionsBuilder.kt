package interop

import android.hardware.camera2.CaptureRequest
import app.core.ImmersiveRunnable
import app.core.MutableOptions
import app.core.OptionPriority

/** Collects capture request options, each under the name of its request key. */
class OptionsBuilder {
    val options: MutableOptions = MutableOptions.create()

    fun <T> setCaptureRequestOption(key: CaptureRequest.Key<T>, value: T, priority: OptionPriority) {
        options.insertOption(ImmersiveRunnable("camera2.captureRequest.option." + key.name), priority, value)
    }
}
