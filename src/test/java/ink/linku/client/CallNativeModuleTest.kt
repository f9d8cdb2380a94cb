/*
 * Tests the bridge methods of CallNativeModule against Robolectric's shared preferences, settings,
 * permissions and notification manager. The module is taken lazily from a React context, with a
 * device event listener that records every emitted event by name and payload. Pending calls are
 * written through LinkuFirebaseMessagingService.savePendingCallOnly and read back from its
 * preferences file to check what checkPendingCall and promotePendingCall leave behind. Most calls
 * resolve their promise synchronously, and the resolved helper relies on that.
 */
package ink.linku.client

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.ReadableMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CallNativeModuleTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * The listener is attached when the module is first used, so only events sent after that point
   * are recorded.
   */
  private val events = mutableListOf<Pair<String, Any?>>()
  private val module: CallNativeModule by lazy {
    val manager = (app as ReactApplication).reactNativeHost.reactInstanceManager
    manager.createReactContextInBackground()
    val context = manager.currentReactContext!!
    context.addDeviceEventListener { name, data -> events += name to data }
    context.getNativeModule("CallNativeModule") as CallNativeModule
  }
  /**
   * The preferences are fetched on each access, so every check sees the current stored state.
   */
  private val pending get() = app.getSharedPreferences(LinkuFirebaseMessagingService.PENDING_CALL_PREFS, Context.MODE_PRIVATE)

  /**
   * Gives back the promise value right after the call returns, so it suits only methods that
   * resolve synchronously.
   */
  private fun resolved(call: (TestPromise) -> Unit): Any? = TestPromise().also(call).value

  @Test
  fun cachesTokenAndAgoraAppIdTrimmedAndBlankRemoves() {
    // Surrounding spaces are trimmed before the values are stored.
    module.setCachedAuthToken("  tok-1  ")
    module.setCachedAgoraAppId(" app-9 ")
    assertEquals("tok-1", resolved(module::getCachedAuthToken))
    assertEquals("app-9", resolved(module::getCachedAgoraAppId))

    module.setCachedAuthToken("   ")
    // A blank token or a null id removes the stored value instead of saving an empty one.
    module.setCachedAgoraAppId(null)
    assertNull(resolved(module::getCachedAuthToken))
    assertNull(resolved(module::getCachedAgoraAppId))
    // The token is stored under cached_auth_token in linku_prefs, and that key is gone after the
    // blank set.
    assertFalse(app.getSharedPreferences("linku_prefs", Context.MODE_PRIVATE).contains("cached_auth_token"))
  }

  @Test
  fun deviceIdIsAndroidIdElseTimeFallback() {
    // With no ANDROID_ID set, the id is a fallback that begins with android-.
    assertTrue((resolved(module::getDeviceId) as String).startsWith("android-"))
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5")
    assertEquals("a1b2c3d4e5", resolved(module::getDeviceId))
  }

  @Test
  fun canUseFullScreenIntentReportsTheNotificationManager() {
    // The answer is compared with the platform's own, so the test holds whichever value the host
    // reports.
    val answer = app.getSystemService(NotificationManager::class.java)!!.canUseFullScreenIntent()
    assertEquals(answer, resolved(module::canUseFullScreenIntent))
  }

  @Test
  fun requestMediaPermissionsReportsDeniedThenGranted() {
    // Without grants, both flags are false and both statuses are denied.
    val denied = resolved(module::requestMediaPermissions) as ReadableMap
    assertEquals(mapOf("camera" to false, "microphone" to false, "cameraStatus" to "denied", "microphoneStatus" to "denied"),
        denied.toHashMap())
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    val granted = resolved(module::requestMediaPermissions) as ReadableMap
    // After both grants the status reads authorized.
    assertEquals("authorized", granted.getString("cameraStatus"))
    assertEquals(true, granted.getBoolean("microphone"))
  }

  @Test
  fun pendingCallIsEmittedWithItsFieldsAndCleared() {
    // Every value is saved as a string, and no state argument is given.
    LinkuFirebaseMessagingService.savePendingCallOnly(app, mapOf(
        "sessionId" to "42", "fanUserId" to "7", "artistId" to "3", "artistName" to "Mina", "artistOrder" to "x2",
        "channelName" to "ch-42", "token" to "rtc", "appId" to "agora", "rtcUid" to "1001", "fanChatUrl" to "https://c",
        "callId" to "call-5", "preconnect" to "true"))

    module.checkPendingCall()

    val (name, data) = events.single()
    assertEquals("IncomingCallAccepted", name)
    // In the emitted payload, ids become ints and fanUserId is renamed to fanId. The non-numeric
    // artistOrder x2 becomes 0, preconnect becomes a boolean, and chatTimeLimit 60 and source
    // pending are added.
    assertEquals(mapOf<String, Any>("source" to "pending", "sessionId" to 42, "fanId" to 7, "artistId" to 3,
        "artistName" to "Mina", "artistOrder" to 0, "channelName" to "ch-42", "token" to "rtc", "appId" to "agora",
        "rtcUid" to 1001, "chatTimeLimit" to 60, "fanChatUrl" to "https://c", "callId" to "call-5", "preconnect" to true),
        (data as ReadableMap).toHashMap())
    // Emitting the call clears the whole pending-call file.
    assertTrue(pending.all.isEmpty())
  }

  @Test
  fun ringingEmptyAndStaleCallsAreNotEmitted() {
    // With nothing saved, the check emits nothing.
    module.checkPendingCall()
    LinkuFirebaseMessagingService.savePendingCallOnly(app, mapOf("sessionId" to "1"), "RINGING")
    module.checkPendingCall()
    // A ringing call is neither emitted nor cleared.
    assertEquals("RINGING", pending.getString("state", null))

    // A pending call stamped 61 seconds ago is treated as stale.
    pending.edit().putString("state", "PENDING").putLong("timestamp", System.currentTimeMillis() - 61_000).commit()
    module.checkPendingCall()
    assertTrue(events.isEmpty())
    // The stale call is dropped without an event, and all of its entries are removed.
    assertTrue(pending.all.isEmpty())
  }

  @Test
  fun promotePendingCallMovesRingingToPending() {
    LinkuFirebaseMessagingService.savePendingCallOnly(app, mapOf("sessionId" to "9"), "RINGING")
    module.promotePendingCall()
    // Promotion only rewrites the state, from RINGING to PENDING.
    assertEquals("PENDING", pending.getString("state", null))
  }

  @Test
  fun cancelCallNotificationRemovesTheCallNotification() {
    val nm = app.getSystemService(NotificationManager::class.java)!!
    // Notification id 9999 on the call channel is the one cancelCallNotification is expected to
    // remove.
    nm.notify(9999, Notification.Builder(app, "linku_call_channel_v2").setSmallIcon(R.mipmap.ic_launcher).build())
    module.cancelCallNotification()
    assertNull(shadowOf(nm).getNotification(9999))
  }

  @Test
  fun nativeLogForwardsToLogcat() {
    module.nativeLog("hello from js")
    // Messages from JS are written to logcat under the CallNativeModule tag.
    assertTrue(ShadowLog.getLogsForTag("CallNativeModule").any { it.msg == "hello from js" })
  }

  @Test
  fun callAudioNoOpsResolveTheirMaps() {
    module.endActiveSystemCall()
    // On Android these call-audio methods do nothing but resolve success maps, marked by the
    // stages noop and android_noop.
    assertEquals(mapOf("ok" to true, "stage" to "noop"), (resolved(module::endActiveSystemCallWithResult) as ReadableMap).toHashMap())
    val session = TestPromise().also { module.ensureCallAudioSession(true, it) }
    assertEquals(mapOf("ok" to true, "stage" to "android_noop"), (session.value as ReadableMap).toHashMap())
  }
}
