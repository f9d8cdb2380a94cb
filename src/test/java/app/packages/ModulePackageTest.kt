/*
 * Checks ModulePackage, a React Native package picked by a variant index from 0 to 7, against
 * fixed lists of module and view-manager names. The first test builds each variant directly and
 * checks its module lookup and the lists it creates; the second starts the application's React
 * instance and checks that every module and view manager is registered there.
 */
package app.packages

import com.facebook.react.ReactApplication
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ModulePackageTest {

    /**
     * Indexed by variant: variant i must serve exactly moduleNames[i].
     */
    private val moduleNames = listOf(
        "RNShare", "ImagePicker", "RNVectorIcons", "RNCAsyncStorage",
        "RNCNetInfo", "RNCWebViewModule", "RNGoogleSignin", "RNCSafeAreaContext"
    )

    @Test
    fun eachVariantAnswersItsModuleByExactNameAndItsViewManagers() {
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        // View-manager names per variant; the first five variants create none.
        val managers = listOf(
            listOf(), listOf(), listOf(), listOf(), listOf(),
            listOf("RNCWebView"), listOf("RNGoogleSigninButton"), listOf("RNCSafeAreaProvider", "RNCSafeAreaView")
        )
        for (variant in 0..7) {
            val pkg = ModulePackage(variant)
            val name = moduleNames[variant]
            assertEquals(name, pkg.getModule(name, context)!!.name)
            // Lookup is case-sensitive and a variant rejects the next variant's name; the modulo
            // wraps variant 7 around to variant 0's name.
            assertNull(pkg.getModule(name.lowercase(), context))
            assertNull(pkg.getModule(moduleNames[(variant + 1) % 8], context))
            assertEquals(listOf(name), pkg.createNativeModules(context).map { it.name })
            assertEquals(managers[variant], pkg.createViewManagers(context).map { it.name })
        }
    }

    @Test
    fun startedAppHasTheAutolinkedModulesAndViewManagers() {
        val manager = (RuntimeEnvironment.getApplication() as ReactApplication).reactNativeHost.reactInstanceManager
        // The React context is read right after this call, and the !! turns a missing context into
        // a test error.
        manager.createReactContextInBackground()
        for (name in moduleNames) assertNotNull(name, manager.currentReactContext!!.getNativeModule(name))
        for (name in listOf("RNCWebView", "RNGoogleSigninButton", "RNCSafeAreaProvider", "RNCSafeAreaView")) {
            assertNotNull(name, manager.getViewManager(name))
        }
    }
}
