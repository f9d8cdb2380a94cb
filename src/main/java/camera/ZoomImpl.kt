package camera

import android.hardware.camera2.TotalCaptureResult
import interop.OptionsBuilder

/** How zoom is set on capture requests. */
interface ZoomImpl {
    fun getMinZoom(): Float
    fun getMaxZoom(): Float
    fun applyToRequest(a: OptionsBuilder)
    fun onCaptureCompleted(result: TotalCaptureResult)
    fun reset()
}
