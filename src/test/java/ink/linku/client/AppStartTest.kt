package ink.linku.client

import androidx.lifecycle.Lifecycle
import com.facebook.react.ReactApplication
import com.facebook.soloader.SoLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
  @Test
  fun appStartsWithBothPackagesModules() {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    assertTrue(SoLoader.isInitialized())

    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)

    val context = (app as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext!!
    assertTrue(context.getNativeModule("CallNativeModule") is CallNativeModule)
    assertTrue(context.getNativeModule("CameraNativeModule") is CameraNativeModule)
  }
}
