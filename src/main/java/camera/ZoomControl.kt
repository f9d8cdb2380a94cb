/*
 * Holds the zoom ratio written into every capture request and reads the supported zoom range from
 * the camera characteristics. On Android 14 and later it also checks whether the camera lists the
 * zoom settings override, and if so it adds that override to each request. reset only puts the
 * ratio back to 1.0.
 */
package camera

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.util.Range
import compat.CharacteristicsCompat
import config.OptionPriority
import interop.OptionsBuilder

class ZoomControl(m: CharacteristicsCompat) : ZoomImpl {
    var zoomRatio = 1.0f

    var settingsOverride: Boolean = false

    /**
     * The cast requires the characteristic to be present; a null value throws at construction.
     */
    val zoomRange: Range<*> = m.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE) as Range<*>

    init {
        var supported = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val availableSettingsOverrides = (m.impl.characteristics as CameraCharacteristics).get(CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES)
            if (availableSettingsOverrides != null) {
                // The override is used only when CONTROL_SETTINGS_OVERRIDE_ZOOM appears in the
                // available list.
                supported = availableSettingsOverrides.any { it == CameraMetadata.CONTROL_SETTINGS_OVERRIDE_ZOOM }
            }
        }
        settingsOverride = supported
    }

    /**
     * Both bounds are cast to Float, so the range must hold Float values.
     */
    override fun getMinZoom(): Float = zoomRange.lower as Float
    override fun getMaxZoom(): Float = zoomRange.upper as Float

    override fun applyToRequest(a: OptionsBuilder) {
        val priority = OptionPriority.REQUIRED
        // The ratio is always set with REQUIRED priority.
        a.setCaptureRequestOption(CaptureRequest.CONTROL_ZOOM_RATIO, zoomRatio, priority)
        // The SDK check is repeated so the newer keys are used only on Android 14 and later.
        if (settingsOverride && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            a.setCaptureRequestOption(CaptureRequest.CONTROL_SETTINGS_OVERRIDE, CameraMetadata.CONTROL_SETTINGS_OVERRIDE_ZOOM, priority)
        }
    }

    override fun onCaptureCompleted(result: TotalCaptureResult) {}

    override fun reset() {
        // settingsOverride is left as it was.
        zoomRatio = 1.0f
    }
}
