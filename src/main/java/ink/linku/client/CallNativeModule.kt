package ink.linku.client

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

/**
 * React Native bridge module. The flags in the companion object are process-wide, so they outlive
 * any one module instance.
 */
class CallNativeModule(private val ctx: ReactApplicationContext) : ReactContextBaseJavaModule(ctx) {

  private val prefs: SharedPreferences by lazy {
    ctx.getSharedPreferences("linku_prefs", Context.MODE_PRIVATE)
  }
  private val pendingCallPrefs: SharedPreferences by lazy {
    ctx.getSharedPreferences("linku_pending_call", Context.MODE_PRIVATE)
  }
  private val KEY_CACHED_AUTH_TOKEN = "cached_auth_token"
  private val KEY_CACHED_AGORA_APP_ID = "cached_agora_app_id"

  companion object {
    private const val TAG = "CallNativeModule"
    @Volatile var isCallScreenActive = false
    /**
     * Checked by every re-apply path. Clearing it turns listeners and delayed posts that are still
     * queued into no-ops.
     */
    @Volatile var immersiveLocked = false

    /**
     * getFcmToken's completion: resolves the token, or null when the task failed.
     */
    @JvmStatic
    fun onFcmTokenResult(promise: Promise, task: Task<String>) {
      if (task.isSuccessful) {
        val token = task.result
        Log.d(TAG, "getFcmToken: ${token?.take(12)}...")
        promise.resolve(token)
      } else {
        Log.e(TAG, "getFcmToken failed: ${task.exception?.message}")
        promise.resolve(null)
      }
    }

    /** enterImmersive's UI-thread step. */
    @JvmStatic
    fun enterImmersiveSetup(activity: Activity, module: CallNativeModule) {
      module.applyImmersiveFlags(activity)
      // Re-apply the flags whenever insets change while locked.
      val decor = activity.window.decorView
      // This replaces any previous insets listener on the decor view, and exitImmersive clears
      // it again.
      ViewCompat.setOnApplyWindowInsetsListener(decor) { v, insets ->
        if (immersiveLocked) module.applyImmersiveFlags(activity)
        // Insets are still passed on to default handling so the layout keeps receiving them.
        ViewCompat.onApplyWindowInsets(v, insets)
      }
      // Remove old focus listener if present
      module.focusListener?.let {
        // Removing the old listener stops repeated enterImmersive calls from stacking up
        // listeners.
        activity.window.decorView.viewTreeObserver.removeOnWindowFocusChangeListener(it)
      }
      // Re-apply the flags on every window-focus gain while locked.
      val focusCb = FocusListener(activity, module)
      module.focusListener = focusCb
      activity.window.decorView.viewTreeObserver.addOnWindowFocusChangeListener(focusCb)
      // Also handle the case where the system brings the bars back.
      activity.window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
        if (immersiveLocked) {
          // The infix `and` binds tighter than `!=`, so this tests whether the FULLSCREEN bit is
          // set.
          val hidden = visibility and View.SYSTEM_UI_FLAG_FULLSCREEN != 0
          if (!hidden) {
            // The lock is rechecked after the 200 ms delay because exitImmersive may have run in
            // between.
            activity.window.decorView.postDelayed(ActivityCallTask(activity, module, 1), 200)
          }
        }
      }
      Log.d(TAG, "enterImmersive: applied with focus/visibility listeners")
    }

    /** The focus listener's step: re-applies the flags on a focus gain while locked. */
    @JvmStatic
    fun reapplyOnFocusChange(module: CallNativeModule, activity: Activity, hasFocus: Boolean) {
      if (hasFocus && immersiveLocked) {
        module.applyImmersiveFlags(activity)
      }
    }

    @JvmStatic
    fun reapplyImmersiveAfterLayout(activity: Activity, module: CallNativeModule) {
      if (immersiveLocked) module.applyImmersiveFlags(activity)
    }

    /** exitImmersive's UI-thread step. */
    @JvmStatic
    fun exitImmersiveSetup(activity: Activity, module: CallNativeModule) {
      // Release everything we set - restore the app's default behavior
      val decor = activity.window.decorView
      // Passing null restores the default insets dispatch.
      ViewCompat.setOnApplyWindowInsetsListener(decor, null)
      module.focusListener?.let {
        activity.window.decorView.viewTreeObserver.removeOnWindowFocusChangeListener(it)
      }
      module.focusListener = null
      activity.window.decorView.setOnSystemUiVisibilityChangeListener(null)
      // Show the status and navigation bars again
      try {
        // Returning here skips showing the bars, but the listeners have already been removed
        // above.
        val window = activity.window ?: return
        val decorView2 = window.decorView
        val ctrl = WindowCompat.getInsetsController(window, decorView2)
        ctrl.show(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
      } catch (_: Throwable) {}
      Log.d(TAG, "exitImmersive: released")
    }
  }

  override fun getName(): String = TAG

  @ReactMethod
  fun addListener(eventName: String) { /* No-op: RN requires this for event emitter */ }

  @ReactMethod
  fun removeListeners(count: Int) { /* No-op */ }

  /**
   * Resolves whether full-screen intents may be used. Before Android 14
   * this always resolves `true`, as it does on failure.
   */
  @ReactMethod
  fun canUseFullScreenIntent(promise: Promise) {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // Android 14+
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        promise.resolve(nm.canUseFullScreenIntent())
      } else {
        promise.resolve(true)
      }
    } catch (e: Exception) {
      Log.w(TAG, "canUseFullScreenIntent failed: ${e.message}")
      promise.resolve(true)
    }
  }

  /**
   * Cancel the full-screen / heads-up incoming-call notification.
   */
  @ReactMethod
  fun cancelCallNotification() {
    try {
      LinkuFirebaseMessagingService.cancelCallNotification(ctx)
      Log.d(TAG, "cancelCallNotification called from RN")
    } catch (e: Exception) {
      Log.w(TAG, "cancelCallNotification failed: ${e.message}")
    }
  }

  /**
   * Check if there's a pending call that was stored natively and, if so,
   * emit IncomingCallAccepted with its data.
   *
   * For state="RINGING": the call is still ringing, nothing is emitted.
   * Pending calls older than 60s are cleared without emitting.
   */
  @ReactMethod
  fun checkPendingCall() {
    try {
      // A missing or empty state means nothing is pending, and the other keys are not read at all.
      val state = pendingCallPrefs.getString("state", null)
      if (state.isNullOrEmpty()) {
        Log.d(TAG, "checkPendingCall: no pending call")
        return
      }
      // RINGING: the call has not been accepted yet, so IncomingCallAccepted
      // must not be emitted here.
      if (state == "RINGING") {
        Log.d(TAG, "checkPendingCall: state=RINGING (bell ringing, waiting for tap), skipping")
        return
      }

      // A missing timestamp defaults to 0, so its age is the full epoch time and the call is
      // always treated as stale.
      val pendingTimestamp = pendingCallPrefs.getLong("timestamp", 0)
      val ageMs = System.currentTimeMillis() - pendingTimestamp
      // Only honor pending calls newer than 60s — anything older is stale.
      if (ageMs > 60000) {
        Log.d(TAG, "checkPendingCall: pending call is stale (age=${ageMs}ms), clearing")
        pendingCallPrefs.edit().clear().apply()
        return
      }

      Log.d(TAG, "checkPendingCall: found pending call, state=$state, age=${ageMs}ms")
      val source = pendingCallPrefs.getString("source", "") ?: ""
      val callId = pendingCallPrefs.getString("callId", "") ?: ""
      val preconnect = pendingCallPrefs.getString("preconnect", "") ?: ""
      val params = Arguments.createMap().apply {
        // Without a stored source the payload is marked as 'pending'
        if (source.isNotEmpty()) putString("source", source) else putString("source", "pending")
        // Numeric fields are stored as strings. A missing or non-numeric value becomes 0, so "12a"
        // gives sessionId 0.
        putInt("sessionId", pendingCallPrefs.getString("sessionId", "0")?.toIntOrNull() ?: 0)
        putInt("fanId", pendingCallPrefs.getString("fanUserId", "0")?.toIntOrNull() ?: 0)
        putInt("artistId", pendingCallPrefs.getString("artistId", "0")?.toIntOrNull() ?: 0)
        putString("artistName", pendingCallPrefs.getString("artistName", "") ?: "")
        putInt("artistOrder", pendingCallPrefs.getString("artistOrder", "0")?.toIntOrNull() ?: 0)
        putString("channelName", pendingCallPrefs.getString("channelName", "") ?: "")
        putString("token", pendingCallPrefs.getString("token", "") ?: "")
        putString("appId", pendingCallPrefs.getString("appId", "") ?: "")
        putInt("rtcUid", pendingCallPrefs.getString("rtcUid", "0")?.toIntOrNull() ?: 0)
        // The default is 60 rather than 0, so a missing or unparsable value like "abc" yields a 60
        // limit.
        putInt("chatTimeLimit", pendingCallPrefs.getString("chatTimeLimit", "60")?.toIntOrNull() ?: 60)
        putString("fanChatUrl", pendingCallPrefs.getString("fanChatUrl", "") ?: "")
        if (callId.isNotEmpty()) putString("callId", callId)
        if (preconnect == "true") putBoolean("preconnect", true)
      }

      // Clear after reading
      pendingCallPrefs.edit().clear().apply()

      // The prefs are already cleared, so a repeat call finds no state and emits nothing. Without
      // an active React instance sendEvent drops the event.
      sendEvent("IncomingCallAccepted", params)
      Log.d(TAG, "checkPendingCall: emitted IncomingCallAccepted")
    } catch (e: Exception) {
      Log.w(TAG, "checkPendingCall failed: ${e.message}")
    }
  }

  /**
   * Sync the call-screen flag from JS.
   */
  @ReactMethod
  fun setCallScreenActive(active: Boolean) {
    isCallScreenActive = active
    Log.d(TAG, "setCallScreenActive: $active")
  }

  @ReactMethod
  fun getCachedAuthToken(promise: Promise) {
    try {
      val token = prefs.getString(KEY_CACHED_AUTH_TOKEN, null)
      // A whitespace-only token counts as absent, and a found token is returned trimmed. Only the
      // first 8 characters are logged.
      if (!token.isNullOrEmpty() && token.trim().isNotEmpty()) {
        Log.d(TAG, "getCachedAuthToken: found (${token.trim().take(8)}...)")
        promise.resolve(token.trim())
      } else {
        Log.d(TAG, "getCachedAuthToken: null/empty — user not logged in on this device")
        promise.resolve(null)
      }
    } catch (t: Throwable) {
      Log.w(TAG, "getCachedAuthToken: exception")
      promise.resolve(null)
    }
  }

  /** Stores the auth token; a blank value removes it. */
  @ReactMethod
  fun setCachedAuthToken(token: String?) {
    try {
      // Trimming here matches the getter, so a stored token never carries surrounding whitespace.
      val t = token?.trim().orEmpty()
      if (t.isNotEmpty()) {
        prefs.edit().putString(KEY_CACHED_AUTH_TOKEN, t).apply()
      } else {
        prefs.edit().remove(KEY_CACHED_AUTH_TOKEN).apply()
      }
    } catch (_: Throwable) { /* best-effort */ }
  }

  @ReactMethod
  fun getCachedAgoraAppId(promise: Promise) {
    try {
      val id = prefs.getString(KEY_CACHED_AGORA_APP_ID, null)
      if (!id.isNullOrEmpty() && id.trim().isNotEmpty()) {
        promise.resolve(id.trim())
      } else {
        promise.resolve(null)
      }
    } catch (_: Throwable) {
      promise.resolve(null)
    }
  }

  /** Stores the Agora app id; a blank value removes it. */
  @ReactMethod
  fun setCachedAgoraAppId(appId: String?) {
    try {
      val t = appId?.trim().orEmpty()
      if (t.isNotEmpty()) {
        prefs.edit().putString(KEY_CACHED_AGORA_APP_ID, t).apply()
      } else {
        prefs.edit().remove(KEY_CACHED_AGORA_APP_ID).apply()
      }
    } catch (_: Throwable) { /* best-effort */ }
  }

  @ReactMethod
  fun getDeviceId(promise: Promise) {
    try {
      val deviceId = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
      if (!deviceId.isNullOrEmpty()) {
        Log.d(TAG, "getDeviceId: ${deviceId.take(8)}...")
        promise.resolve(deviceId)
      } else {
        // The fallback is based on the current time, so it differs on every call and is not a
        // stable device id.
        val fallback = "android-${System.currentTimeMillis()}"
        Log.d(TAG, "getDeviceId fallback: $fallback")
        promise.resolve(fallback)
      }
    } catch (e: Exception) {
      Log.e(TAG, "getDeviceId exception: ${e.message}")
      promise.resolve("android-${System.currentTimeMillis()}")
    }
  }

  @ReactMethod
  fun getFcmToken(promise: Promise) {
    try {
      // The promise is resolved later from the completion callback. Both failure paths resolve
      // null, so JS never sees a rejection.
      FirebaseMessaging.getInstance().token.addOnCompleteListener(LicenseCheckCallback(promise))
    } catch (e: Exception) {
      Log.e(TAG, "getFcmToken exception: ${e.message}")
      promise.resolve(null)
    }
  }

  @ReactMethod
  fun endActiveSystemCall() {
    // No-op on Android.
  }

  @ReactMethod
  fun endActiveSystemCallWithResult(promise: Promise) {
    val result = Arguments.createMap().apply {
      putBoolean("ok", true)
      putString("stage", "noop")
    }
    promise.resolve(result)
  }

  @ReactMethod
  fun ensureCallAudioSession(speakerOn: Boolean, promise: Promise) {
    // No-op on Android; always resolves a fixed result.
    val result = Arguments.createMap().apply {
      putBoolean("ok", true)
      putString("stage", "android_noop")
    }
    promise.resolve(result)
  }

  @ReactMethod
  fun nativeLog(msg: String?) {
    // Forward JS log lines to logcat under this module's tag.
    Log.d(TAG, msg ?: "(null)")
  }

  /**
   * Play a single quick tick sound using Android's system ToneGenerator.
   */
  @ReactMethod
  fun playTickSound() {
    try {
      // Played on the notification stream.
      val tg = ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80 /* volume 0..100 */)
      tg.startTone(ToneGenerator.TONE_PROP_BEEP, 100 /* ms */)
      // Release after the tone finishes.
      Handler(Looper.getMainLooper())
        .postDelayed({ try { tg.release() } catch (_: Exception) {} }, 150)
      Log.d(TAG, "playTickSound: played")
    } catch (e: Exception) {
      Log.w(TAG, "playTickSound failed: ${e.message}")
    }
  }

  /**
   * Promote the pending incoming call through the messaging service.
   */
  @ReactMethod
  fun promotePendingCall() {
    try {
      LinkuFirebaseMessagingService.promotePendingCall(ctx)
      Log.d(TAG, "promotePendingCall called from RN")
    } catch (e: Exception) {
      Log.w(TAG, "promotePendingCall failed: ${e.message}")
    }
  }

  @ReactMethod
  fun requestMediaPermissions(promise: Promise) {
    // Only reports the current status of CAMERA and RECORD_AUDIO;
    // nothing is requested here.
    val cameraGranted = ContextCompat.checkSelfPermission(
      ctx, android.Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED
    val micGranted = ContextCompat.checkSelfPermission(
      ctx, android.Manifest.permission.RECORD_AUDIO
    ) == PackageManager.PERMISSION_GRANTED
    val result = Arguments.createMap().apply {
      putBoolean("camera", cameraGranted)
      putBoolean("microphone", micGranted)
      putString("cameraStatus", if (cameraGranted) "authorized" else "denied")
      putString("microphoneStatus", if (micGranted) "authorized" else "denied")
    }
    promise.resolve(result)
  }

  private fun sendEvent(eventName: String, params: WritableMap) {
    try {
      // Events sent while no React instance is active are dropped, not queued.
      if (ctx.hasActiveReactInstance()) {
        ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
          .emit(eventName, params)
      }
    } catch (e: Exception) {
      Log.e(TAG, "sendEvent($eventName) failed: ${e.message}")
    }
  }

  // ============================================================
  // Immersive mode during calls.
  //
  // Hides the status and navigation bars and, while immersiveLocked is
  // set, re-applies the flags whenever insets change, the window regains
  // focus or the system shows the bars again.
  // ============================================================

  private val IMMERSIVE_UI_FLAGS: Int =
      View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or          // hide nav bar
      View.SYSTEM_UI_FLAG_FULLSCREEN or                // hide status bar
      View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or         // re-hide after swipe
      View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or        // don't push content
      View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
      View.SYSTEM_UI_FLAG_LAYOUT_STABLE

  /**
   * Apply the window, SystemUiVisibility and WindowInsetsController
   * settings that hide the status and navigation bars.
   */
  private fun applyImmersiveFlags(activity: Activity) {
    try {
      val window = activity.window ?: return
      // Lets content draw behind the bars so hiding them does not resize the layout.
      WindowCompat.setDecorFitsSystemWindows(window, false)
      // The legacy flags are set alongside the insets controller below, so both the older and the
      // newer visibility APIs are covered.
      @Suppress("DEPRECATION")
      window.decorView.systemUiVisibility = IMMERSIVE_UI_FLAGS
      val decor = window.decorView
      val controller = WindowCompat.getInsetsController(window, decor)
      // A swipe shows the bars only temporarily instead of leaving immersive mode.
      controller.systemBarsBehavior =
          WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
      controller.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
      // Set the display cutout mode (API 28+).
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
        val attrs = window.attributes
        // NEVER keeps the window out of the cutout area.
        attrs.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        // The attributes must be assigned back to the window for the change to take effect.
        @Suppress("DEPRECATION")
        window.attributes = attrs
      }
    } catch (e: Throwable) {
      Log.w(TAG, "applyImmersiveFlags failed: ${e.message}")
    }
  }

  /**
   * Holds the one registered focus listener so the same instance can be removed later.
   */
  private var focusListener: ViewTreeObserver.OnWindowFocusChangeListener? = null

  @ReactMethod
  fun enterImmersive() {
    // The lock is set even when there is no activity, and in that case nothing is applied.
    immersiveLocked = true
    try {
      val activity = currentActivity ?: return
      // View and window changes must run on the UI thread, not on the thread the bridge method is
      // called on.
      activity.runOnUiThread(ActivityCallTask(activity, this, 2))
    } catch (e: Throwable) {
      Log.w(TAG, "enterImmersive failed: ${e.message}")
    }
  }

  @ReactMethod
  fun exitImmersive() {
    // Cleared before the UI work, so any pending delayed re-apply sees the lock off.
    immersiveLocked = false
    try {
      val activity = currentActivity ?: return
      activity.runOnUiThread(ActivityCallTask(activity, this))
    } catch (e: Throwable) {
      Log.w(TAG, "exitImmersive failed: ${e.message}")
    }
  }
}
