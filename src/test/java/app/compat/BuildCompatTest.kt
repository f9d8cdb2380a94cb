/*
 * Checks BuildCompat.isAtLeastTiramisu against faked SDK_INT and CODENAME values; a codename of
 * "Tiramisu" counts only at SDK 32, while SDK 33 is enough on its own.
 */
package app.compat

import android.app.Application
import android.os.Build
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuildCompatTest {
    private val sdk = Build.VERSION.SDK_INT
    private val codename = Build.VERSION.CODENAME

    private fun build(sdkInt: Int, name: String) {
        // ReflectionHelpers writes these static final fields, which plain code cannot reassign.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdkInt)
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "CODENAME", name)
    }

    @After
    fun restore() = build(sdk, codename)

    @Test
    fun isAtLeastTiramisuBySdkAndCodename() {
        build(33, "REL")
        assertTrue(BuildCompat.isAtLeastTiramisu())
        build(32, "Tiramisu")
        assertTrue(BuildCompat.isAtLeastTiramisu())
        build(32, "REL")
        assertFalse(BuildCompat.isAtLeastTiramisu())
        build(32, "Sv2")
        assertFalse(BuildCompat.isAtLeastTiramisu())
        build(31, "Tiramisu")
        assertFalse(BuildCompat.isAtLeastTiramisu())
    }
}
