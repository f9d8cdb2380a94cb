package ink.linku.client

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.facebook.react.ReactActivity

/**
 * The React Native host activity, and the target of the linkuclient://call and linkuclient://web
 * deep links. Its lifecycle steps run posted, as MainActivityTask, after the host has handled the
 * lifecycle call itself.
 */
class MainActivity : ReactActivity() {

  override fun getMainComponentName(): String = "main"

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    postCallLinkSteps()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    setIntent(intent)
    postCallLinkSteps()
  }

  override fun onResume() {
    super.onResume()
    window.decorView.post(MainActivityTask(this, 2))
  }

  override fun onPause() {
    super.onPause()
    window.decorView.post(MainActivityTask(this, 0))
  }

  override fun onDestroy() {
    // Posted on the main looper: the window goes away with the activity.
    Handler(mainLooper).post(MainActivityTask(this, 4))
    super.onDestroy()
  }

  /** A call deep link (the call notification's accept) is accepted as IncomingCallActivity's accept is. */
  private fun postCallLinkSteps() {
    if (intent?.data?.host != "call") return
    window.decorView.post(MainActivityTask(this, 1))
    window.decorView.post(MainActivityTask(this, 3))
  }

  private fun callModule(): CallNativeModule? =
      reactInstanceManager.currentReactContext?.getNativeModule(CallNativeModule::class.java)

  companion object {
    /** In the background the immersive re-apply work queued for this window becomes a no-op. */
    @JvmStatic
    fun dropUnsafeStateOnBackground(activity: MainActivity) {
      CallNativeModule.immersiveLocked = false
    }

    /** The ringing call becomes the pending call (RINGING → PENDING). */
    @JvmStatic
    fun runPostedUpdate(activity: MainActivity) {
      LinkuFirebaseMessagingService.promotePendingCall(activity.applicationContext)
    }

    /** A pending call is handed to JS as IncomingCallAccepted. */
    @JvmStatic
    fun runPostedCheck(activity: MainActivity) {
      activity.callModule()?.checkPendingCall()
    }

    /** The incoming call notification and its ringing go once the call is opened. */
    @JvmStatic
    fun runPostedRefresh(activity: MainActivity) {
      LinkuFirebaseMessagingService.cancelCallNotification(activity.applicationContext)
    }

    /** A destroyed host no longer shows the call screen. */
    @JvmStatic
    fun runPostedCleanup(activity: MainActivity) {
      CallNativeModule.isCallScreenActive = false
    }
  }
}
