/*
 * Starts the app under Robolectric and checks what its startup leaves behind. The first test
 * checks that native libraries are loaded, that onCreate logs a key hash for an injected
 * signature, that MainActivity reaches RESUMED, and that the React context holds both native
 * modules. The second test stores a ringing call, opens MainActivity through the call deep link,
 * and expects exactly one IncomingCallAccepted event to reach JS.
 */
package ink.linku.client

import android.content.Intent
import android.content.pm.Signature
import android.net.Uri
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
  @Test
  fun appStartsWithBothPackagesModules() {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    // Robolectric already ran the application's onCreate when it created the app, so native
    // loading is in place before onCreate is called again below.
    assertTrue(SoLoader.isInitialized())
    // onCreate logs the SHA-1 of each APK signature in Base64 (the Kakao key hash).
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("cafe0123"))
    app.onCreate()
    // The expected string is the hash of the injected signature, not of any real key.
    assertTrue(ShadowLog.getLogsForTag("KAKAO_KEY_HASH").any { it.msg == "Key Hash: 8GpRK0ZgtlQ10r8n5haURUVt9ZU=" })

    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)

    // This test never calls createReactContextInBackground, so the context here exists because of
    // the app and activity start, and the non-null assertion fails if it does not.
    val context = (app as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext!!
    assertTrue(context.getNativeModule("CallNativeModule") is CallNativeModule)
    assertTrue(context.getNativeModule("CameraNativeModule") is CameraNativeModule)
  }

  @Test
  fun callDeepLinkHandsTheRingingCallToJs() {
    val app = RuntimeEnvironment.getApplication()
    val manager = (app as ReactApplication).reactNativeHost.reactInstanceManager
    // The context is built and the listener attached before the activity starts, so the event sent
    // during its setup is captured.
    manager.createReactContextInBackground()
    val events = mutableListOf<String>()
    manager.currentReactContext!!.addDeviceEventListener { name, _ -> events += name }
    // The call is stored in RINGING state, and the deep link with source fcm_notification and the
    // same sessionId is what delivers it to JS.
    LinkuFirebaseMessagingService.savePendingCallOnly(app, mapOf("sessionId" to "42"), "RINGING")

    Robolectric.buildActivity(MainActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse("linkuclient://call?source=fcm_notification&sessionId=42"))).setup()

    assertEquals(listOf("IncomingCallAccepted"), events)
  }
}
