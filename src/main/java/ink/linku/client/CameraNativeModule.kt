package ink.linku.client

import android.content.Intent
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import ink.linku.client.camera.CameraActivity

/**
 * Simple RN module to open the custom Camera Activity from JS.
 */
class CameraNativeModule(private val ctx: ReactApplicationContext) : ReactContextBaseJavaModule(ctx) {
    /**
     * JS looks this module up by this name.
     */
    override fun getName() = "CameraNativeModule"

    @ReactMethod
    fun openCamera() {
        // Any failure, including no matching activity, is swallowed. JS receives neither a result
        // nor an error.
        try {
            val intent = Intent(ctx, CameraActivity::class.java).apply {
                // Ensure starting from non-Activity context
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ctx.startActivity(intent)
        } catch (t: Throwable) {
            // Avoid crashing RN if activity not found
        }
    }
}
