/*
 * Covers the screen-related parts of CallNativeModule: resolving the FCM token through
 * LicenseCheckCallback, locking immersive mode, and the tick sound. The module is taken lazily
 * from a React context built on first use. Work the module posts to the main looper only runs when
 * the tests idle it. Window focus is simulated by calling ViewTreeObserver's hidden dispatch
 * method by reflection.
 */
package ink.linku.client

import android.media.ToneGenerator
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import com.facebook.react.ReactApplication
import com.google.android.gms.tasks.Tasks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToneGenerator
import java.io.IOException
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CallNativeModuleScreenTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * The React context is created on first use, once per test instance.
   */
  private val module: CallNativeModule by lazy {
    val manager = (app as ReactApplication).reactNativeHost.reactInstanceManager
    manager.createReactContextInBackground()
    manager.currentReactContext!!.getNativeModule("CallNativeModule") as CallNativeModule
  }
  /**
   * These six flags are expected all together on the decor view while immersive mode holds.
   */
  private val immersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
      View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
      View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

  @Test
  fun fcmTokenResolvesTheTokenTasksResultOrNull() {
    val token = TestPromise()
    // Completion listeners on these tasks run on the main looper, so neither promise settles until
    // the looper is idled.
    Tasks.forResult("fcm-1").addOnCompleteListener(LicenseCheckCallback(token))
    val failed = TestPromise()
    // A failed token task still settles its promise, with a null value rather than a rejection.
    Tasks.forException<String>(IOException("SERVICE_NOT_AVAILABLE")).addOnCompleteListener(LicenseCheckCallback(failed))
    val asked = TestPromise()
    module.getFcmToken(asked)
    shadowOf(Looper.getMainLooper()).idle()

    assertEquals("fcm-1", token.value)
    assertTrue(failed.settled)
    assertNull(failed.value)
    // Only settlement is checked for the real token request, since its value depends on the host.
    assertTrue(asked.settled)
  }

  /** What the window's root does when the window gains focus. */
  private fun focusGained(decor: View) {
    // Calls ViewTreeObserver.dispatchOnWindowFocusChange(true), which notifies the focus listeners
    // registered on the decor view.
    ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnWindowFocusChange", Boolean::class.java)
        .apply { isAccessible = true }.invoke(decor.viewTreeObserver, true)
  }

  @Test
  fun immersiveKeepsTheBarsHiddenWhileLockedThenReleases() {
    // resumed but not laid out: Robolectric's window dispatches insets again after every layout that the insets
    // listener's re-apply asks for, without end (a phone's window settles)
    val decor = Robolectric.buildActivity(MainActivity::class.java).create().start().resume().get().window.decorView

    module.enterImmersive()
    // enterImmersive posts its work, so the flags appear only after the looper runs.
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(immersive, decor.systemUiVisibility)

    decor.systemUiVisibility = 0
    focusGained(decor)
    // With the lock on, regaining focus puts back the flags that were just cleared.
    assertEquals(immersive, decor.systemUiVisibility)

    module.exitImmersive()
    shadowOf(Looper.getMainLooper()).idle()
    // immersiveLocked is read through the class, not the instance, so the lock is state shared by
    // all modules.
    assertFalse(CallNativeModule.immersiveLocked)
    decor.systemUiVisibility = 0
    focusGained(decor)
    // Once the lock is released, regaining focus leaves the cleared flags alone.
    assertEquals(0, decor.systemUiVisibility)
  }

  @Test
  fun tickSoundIsAShortBeep() {
    module.playTickSound()
    // ShadowToneGenerator records every tone played, and the last entry is the one just started.
    val tone = ShadowToneGenerator.getPlayedTones().last()
    assertEquals(ToneGenerator.TONE_PROP_BEEP, tone.type())
    assertEquals(Duration.ofMillis(100), tone.duration())
  }
}
