/*
 * Checks that loading ConfigHolder registers a default config entry whose option value is 2.
 */
package app.config

import android.app.Application
import app.core.Registry
import defaults.DefaultKeys
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigHolderTest {
    @Test
    fun registersDefaultConfigWhenLoaded() {
        // Class.forName initializes the class, which runs its static initializer and performs the
        // registration without creating an instance.
        Class.forName(ConfigHolder::class.java.name)
        assertEquals(2, Registry.instance.entries.map[DefaultKeys.defaultKey()]!!.options.value)
    }
}
