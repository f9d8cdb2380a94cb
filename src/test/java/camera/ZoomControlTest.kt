/*
 * ZoomControl takes its minimum and maximum ratio from CONTROL_ZOOM_RATIO_RANGE. It writes the
 * current zoomRatio into the capture-request options at REQUIRED priority. reset returns the ratio
 * to 1.
 */
package camera

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.util.Range
import app.core.ImmersiveRunnable
import app.core.OptionPriority
import compat.CharacteristicsCompat
import interop.OptionsBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class ZoomControlTest {
    @Test
    fun readsTheRangeWritesTheRatioAndResets() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        // A range of 0.5 to 8 keeps both bounds away from the reset value 1, so each assertion
        // tells them apart.
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, Range(0.5f, 8f))
        val zoom = ZoomControl(CharacteristicsCompat(characteristics))
        assertEquals(0.5f, zoom.getMinZoom())
        assertEquals(8f, zoom.getMaxZoom())

        zoom.zoomRatio = 3f
        val builder = OptionsBuilder()
        zoom.applyToRequest(builder)
        // The option key is the camera2 capture-request prefix followed by the CONTROL_ZOOM_RATIO
        // key name.
        val option = ImmersiveRunnable("camera2.captureRequest.option." + CaptureRequest.CONTROL_ZOOM_RATIO.name)
        assertEquals(3f, builder.options.getValue(option, OptionPriority.REQUIRED))

        zoom.reset()
        assertEquals(1f, zoom.zoomRatio)
    }
}
