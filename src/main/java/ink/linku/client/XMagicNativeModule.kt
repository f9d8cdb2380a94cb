package ink.linku.client

import android.content.res.AssetManager
import android.util.Log
import app.tasks.TaskRunner
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.tencent.xmagic.XmagicApi
import com.tencent.xmagic.telicense.TELicenseCheck
import java.io.File

/**
 * Owns the beauty SDK: copies its resources from the app's assets to the app's files and, once
 * the licence check passes, creates the XmagicApi that XMagicCameraSource reads through
 * [getXMagicApi] and joins the Agora integration to it.
 */
@ReactModule(name = XMagicNativeModule.NAME)
class XMagicNativeModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "XMagicNativeModule"
        private const val TAG = NAME

        /**
         * The SDK's resources: this asset folder, copied to a folder of the same name under the
         * app's files dir.
         */
        private const val RESOURCE_DIR = "xmagic"

        @Volatile
        private var xmagicApi: XmagicApi? = null

        @Volatile
        private var appContext: ReactApplicationContext? = null

        @JvmStatic
        fun getXMagicApi(): XmagicApi? = xmagicApi

        /**
         * Settles the licence check: code 0 creates the XmagicApi and resolves true, any other
         * code rejects with that code and message.
         */
        @JvmStatic
        fun handleLicenseResult(promise: Promise, code: Int, msg: String?) {
            Log.d(TAG, "licence check finished: code=$code, msg=$msg")
            if (code != 0) {
                promise.reject(code.toString(), msg)
                return
            }
            val context = appContext!!
            xmagicApi = XmagicApi(context, File(context.filesDir, RESOURCE_DIR).absolutePath)
            // XMagicCameraSource reads it through getXMagicApi; the Agora integration takes it, its
            // frame observer (one made before too) is handed it and registered on the engine.
            XMagicAgoraIntegration.initialize(context, xmagicApi)
            XMagicAgoraIntegration.updateXMagicApi(xmagicApi)
            XMagicAgoraIntegration.registerVideoFrameObserver()
            promise.resolve(true)
        }

        /**
         * Copies the resources, replacing older copies, and resolves their directory. Runs on a
         * worker; a failed copy is rejected on the UI queue.
         */
        @JvmStatic
        fun copyResourcesAsync(context: ReactApplicationContext?, promise: Promise?) {
            val ctx = context ?: return
            try {
                val target = File(ctx.filesDir, RESOURCE_DIR)
                copyAsset(ctx.assets, RESOURCE_DIR, target)
                promise?.resolve(target.absolutePath)
            } catch (e: Exception) {
                Log.e(TAG, "copyResources failed", e)
                ctx.runOnUiQueueThread(ExceptionTask(promise, e, 2))
            }
        }

        @JvmStatic
        fun rejectCopyError(promise: Promise?, e: Exception) {
            promise?.reject("COPY_ERROR", e.message)
        }

        /**
         * A path that lists no children is a file: opening it throws when the asset is missing.
         */
        private fun copyAsset(assets: AssetManager, path: String, target: File) {
            val children = assets.list(path)
            if (children.isNullOrEmpty()) {
                target.parentFile?.mkdirs()
                assets.open(path).use { input -> target.outputStream().use { input.copyTo(it) } }
                return
            }
            for (child in children) {
                copyAsset(assets, "$path/$child", File(target, child))
            }
        }
    }

    init {
        appContext = reactContext
    }

    override fun getName() = NAME

    /**
     * The React instance is going away: the Agora integration unregisters its observer and
     * destroys the engine.
     */
    override fun invalidate() {
        XMagicAgoraIntegration.destroy()
    }

    /**
     * Resolves true once the licence server accepts the licence and the XmagicApi exists.
     */
    @ReactMethod
    fun checkLicense(licenseUrl: String, licenseKey: String, promise: Promise) {
        TELicenseCheck.getInstance().setTELicense(reactContext, licenseUrl, licenseKey, LicenseCheckCallback(promise))
    }

    @ReactMethod
    fun copyResources(promise: Promise) {
        Thread(TaskRunner(18, reactContext, promise), "XMagicCopyResources").start()
    }
}
