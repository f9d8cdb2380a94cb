/*
 * Checks MutableOptions: values are stored per key and priority, repeating an identical required
 * value is allowed, two different required values for one key are rejected with a message naming
 * both, and copyOf yields an independent copy.
 */
package app.core

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MutableOptionsTest {
    /**
     * The id given here is the name that appears in the conflict message.
     */
    private val zoom = ImmersiveRunnable("camera.zoom")
    private val flash = ImmersiveRunnable("camera.flash")

    @Test
    fun insertsOptionsByPriority() {
        val options = MutableOptions.create()
        options.insertOptional(zoom, 1.0f)
        options.insertOption(zoom, OptionPriority.REQUIRED, 2.0f)
        // Inserting the same required value a second time is accepted without error.
        options.insertOption(zoom, OptionPriority.REQUIRED, 2.0f)
        options.insertOption(flash, OptionPriority.REQUIRED, "auto")

        // flash comes back before zoom even though zoom went in first, so key order follows the
        // keys themselves, not insertion.
        assertEquals(listOf(flash, zoom), options.getKeys().toList())
        assertEquals(setOf(OptionPriority.REQUIRED, OptionPriority.OPTIONAL), options.getPriorities(zoom))
        assertEquals(1.0f, options.getValue(zoom, OptionPriority.OPTIONAL))
        assertEquals(2.0f, options.getValue(zoom, OptionPriority.REQUIRED))
    }

    @Test
    fun twoDifferentRequiredValuesConflict() {
        val options = MutableOptions.create()
        options.insertOption(zoom, OptionPriority.REQUIRED, 2.0f)
        // An optional value beside an existing required one does not conflict; only a second,
        // different REQUIRED value throws.
        options.insertOptional(zoom, 3.0f)
        val error = assertThrows(IllegalArgumentException::class.java) {
            options.insertOption(zoom, OptionPriority.REQUIRED, 4.0f)
        }
        assertEquals(
            "Option values conflicts: camera.zoom, existing value (REQUIRED)=2.0, conflicting (REQUIRED)=4.0",
            error.message
        )
    }

    @Test
    fun copyOfIsDeep() {
        val source = MutableOptions.create()
        source.insertOptional(zoom, 1.0f)
        val copy = MutableOptions.copyOf(source)
        // Changes to the copy leave the source with only zoom at OPTIONAL, so the copy shares no
        // per-key state with it.
        copy.insertOption(zoom, OptionPriority.REQUIRED, 2.0f)
        copy.insertOptional(flash, "off")

        assertEquals(setOf(zoom), source.getKeys())
        assertEquals(setOf(OptionPriority.OPTIONAL), source.getPriorities(zoom))
        assertEquals(2.0f, copy.getValue(zoom, OptionPriority.REQUIRED))
        assertEquals(1.0f, copy.getValue(zoom, OptionPriority.OPTIONAL))
    }
}
