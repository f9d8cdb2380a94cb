/*
 * Checks two XMagicNativeModule promise methods under Robolectric. checkLicense is refused and
 * leaves the shared XMagic API null. copyResources copies bundled model and asset files to
 * filesDir/xmagic, or rejects with COPY_ERROR when the context has no such assets. The await
 * extension idles the main looper up to 500 times, 10 ms apart. It returns the promise whether or
 * not it settled, so a timeout shows up as a failed assertion.
 */
package ink.linku.client

import android.content.Context
import android.content.ContextWrapper
import android.content.res.AssetManager
import android.content.res.Resources
import android.os.Looper
import com.facebook.react.bridge.ReactApplicationContext
import com.tencent.xmagic.telicense.TELicenseCheck
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class XMagicNativeModuleTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun TestPromise.await(): TestPromise {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (settled) break
            Thread.sleep(10)
        }
        return this
    }

    @Test
    fun licenceCheckIsRefusedAndNoApiIsMade() {
        val promise = TestPromise()
        // The module comes from the package's createNativeModules, so the package must list
        // exactly one XMagicNativeModule.
        val module = XMagicNativePackage().createNativeModules(ReactApplicationContext(app))
            .filterIsInstance<XMagicNativeModule>().single()
        module.checkLicense("https://licence.example/app.licence", "key", promise)

        // The rejection code is the refusal constant as a string, with its own message.
        assertEquals(TELicenseCheck.ERROR_LICENSE_REFUSED.toString(), promise.error)
        assertEquals("licence refused", promise.message)
        assertNull(XMagicNativeModule.getXMagicApi())
    }

    @Test
    fun copiesResourcesToFilesAndRejectsAMissingAsset() {
        val copied = TestPromise()
        XMagicNativeModule(ReactApplicationContext(app)).copyResources(copied)
        val dir = File(app.filesDir, "xmagic")
        assertEquals(dir.absolutePath, copied.await().value)
        assertTrue(File(dir, "models/LightFaceModel.bundle").isFile)
        assertTrue(File(dir, "light_assets/template.json").isFile)

        val withoutAssets = object : ContextWrapper(app) {
            // System resources stand in for assets that hold none of the xmagic files; returning
            // this keeps the module from reaching the app's own assets.
            override fun getAssets(): AssetManager = Resources.getSystem().assets
            override fun getApplicationContext(): Context = this
        }
        val failed = TestPromise()
        XMagicNativeModule(ReactApplicationContext(withoutAssets)).copyResources(failed)
        assertEquals("COPY_ERROR", failed.await().error)
    }
}
