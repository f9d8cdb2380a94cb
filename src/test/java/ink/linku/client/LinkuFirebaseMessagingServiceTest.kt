/*
 * Drives the push-message service under Robolectric from Firebase intent to visible effect. Each
 * test hands a message intent to a freshly built service. It then checks the saved pending-call
 * preferences, posted notifications, device events recorded through the React context, and what
 * reached a local ApiServer. setUp must point BuildConfig.API_BASE_URL at that server and add the
 * event listener before any delivery. tearDown puts back the call-screen flag, process lifecycle,
 * ringtone and base URL, which are static or process-wide and would otherwise leak into the next
 * test. Network calls run on other threads, so backend checks poll through waitFor.
 */
package ink.linku.client

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Looper
import android.os.VibratorManager
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.ReadableMap
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNotificationManager
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import server.ApiServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LinkuFirebaseMessagingServiceTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Local backend that records the telemetry and push tokens the service sends; setUp routes the
   * app's API calls to its url().
   */
  private val backend = ApiServer(0)
  /**
   * Kept so tearDown can restore the static base URL, which setUp overwrites and which would
   * otherwise outlive this test.
   */
  private val defaultBaseUrl = BuildConfig.API_BASE_URL
  /**
   * Every device event, as name and payload converted to a plain map, so tests can compare it with
   * mapOf values such as sessionId 42 as an Int.
   */
  private val events = mutableListOf<Pair<String, Map<String, Any?>>>()
  private val nm = app.getSystemService(NotificationManager::class.java)!!
  /**
   * A getter, so each read opens the preferences afresh and sees what the service wrote: the
   * pending call's state and sessionId.
   */
  private val pending get() = app.getSharedPreferences(LinkuFirebaseMessagingService.PENDING_CALL_PREFS, Context.MODE_PRIVATE)
  private lateinit var module: CallNativeModule

  @Before
  fun setUp() {
    // Set before the React context starts, so every request the service makes lands on the local
    // backend.
    BuildConfig.API_BASE_URL = backend.url()
    val manager = (app as ReactApplication).reactNativeHost.reactInstanceManager
    manager.createReactContextInBackground()
    // The test relies on the context being ready once createReactContextInBackground returns; if
    // it is not, the !! throws here.
    val react = manager.currentReactContext!!
    react.addDeviceEventListener { name, data -> events += name to (data as ReadableMap).toHashMap() }
    module = react.getNativeModule("CallNativeModule") as CallNativeModule
  }

  @After
  fun tearDown() {
    // The call-screen flag set through the module is cleared so the next test starts with no
    // active call screen.
    module.setCallScreenActive(false)
    (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
    // The ringtone player is held in a static field (see ringtonePlaying), so a ringing test would
    // keep it alive for the next one.
    LinkuFirebaseMessagingService.stopRingtone()
    BuildConfig.API_BASE_URL = defaultBaseUrl
    backend.stop()
  }

  /** Firebase's way in: the message's intent handed to the service. */
  private fun deliver(vararg data: Pair<String, String>) {
    // Only data fields are set; toIntent plus the RECEIVE action makes handleIntent treat it as a
    // received message rather than a token event.
    val message = RemoteMessage.Builder("linku@fcm.googleapis.com").setData(mapOf(*data)).build()
    service().handleIntent(message.toIntent().setAction("com.google.android.c2dm.intent.RECEIVE"))
    // Work the service posts to the main thread runs here, before the assertions look at
    // notifications and events.
    shadowOf(Looper.getMainLooper()).idle()
  }

  /** The app's process has a resumed screen (in tests no provider ties ProcessLifecycleOwner to the screens). */
  private fun inForeground() {
    (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.RESUMED
  }

  /**
   * Creating the service runs its onCreate, as the system would before handing it an intent.
   */
  private fun service() = Robolectric.buildService(LinkuFirebaseMessagingService::class.java).create().get()

  /** Waits for the app's network threads. */
  private fun waitFor(done: () -> Boolean): Boolean {
    // Up to 200 tries 25 ms apart, about five seconds, then one last check whose result tells the
    // caller whether it came true.
    repeat(200) { if (done()) return true; Thread.sleep(25) }
    return done()
  }

  private fun stagesReceived(count: Int): List<String> {
    waitFor { backend.telemetry().size >= count }
    // Sorted because each stage is sent from its own thread in no fixed order, so a received
    // PUSH_RECEIVED, CALL_ACCEPTED becomes CALL_ACCEPTED, PUSH_RECEIVED.
    return backend.telemetry().map { it.getString("stage") }.sorted()
  }

  /**
   * Robolectric keeps the Intent a PendingIntent was built from; tests read targets, extras and
   * data from it.
   */
  private fun savedIntent(pi: PendingIntent?): Intent = shadowOf(pi).savedIntent

  @Test
  fun inviteWhileTheCallScreenIsActiveIsOnlySavedRinging() {
    inForeground()
    // With the call screen already showing in the foreground, the invite is only stored, so
    // nothing may ring or reach JS.
    module.setCallScreenActive(true)

    deliver("type" to "CALL_INVITE", "sessionId" to "42", "artistName" to "Mina")

    assertEquals("RINGING", pending.getString("state", null))
    assertEquals("42", pending.getString("sessionId", null))
    assertTrue(nm.activeNotifications.isEmpty())
    assertTrue(events.isEmpty())
    // One stage is still reported, showing the push was received even though nothing was shown.
    assertEquals(listOf("PUSH_RECEIVED"), stagesReceived(1))
  }

  @Test
  fun preconnectInviteInTheForegroundIsAcceptedAtOnce() {
    inForeground()

    // String fields such as sessionId "42" arrive as Ints in the event, and fields left out get
    // defaults: appId "", rtcUid 0, chatTimeLimit 60, artistOrder 0, fanChatUrl "".
    deliver("type" to "CALL_INVITE", "preconnect" to "true", "sessionId" to "42", "fanUserId" to "7",
        "artistId" to "3", "artistName" to "Mina", "channelName" to "ch-42", "token" to "rtc", "callId" to "c-1")

    // A preconnect invite in the foreground is accepted straight away, so the state is PENDING
    // rather than RINGING and no notification is posted.
    assertEquals("PENDING", pending.getString("state", null))
    assertEquals("IncomingCallAccepted" to mapOf<String, Any?>("source" to "fcm", "sessionId" to 42, "fanId" to 7,
        "artistId" to 3, "artistName" to "Mina", "artistOrder" to 0, "channelName" to "ch-42", "token" to "rtc",
        "appId" to "", "rtcUid" to 0, "chatTimeLimit" to 60, "fanChatUrl" to "", "callId" to "c-1", "preconnect" to true),
        events.single())
    assertTrue(nm.activeNotifications.isEmpty())
    assertEquals(listOf("CALL_ACCEPTED", "PUSH_RECEIVED"), stagesReceived(2))
  }

  /** A phone whose user lets the app show full-screen intents (Robolectric's answer is always no). */
  @Implements(NotificationManager::class)
  class FullScreenAllowed : ShadowNotificationManager() {
    /**
     * Answering true lets the service attach a full-screen intent, which the test below reads
     * back.
     */
    @Implementation
    fun canUseFullScreenIntent() = true
  }

  @Test
  @Config(shadows = [FullScreenAllowed::class])
  fun inviteInTheBackgroundRingsWithTheCallNotification() {
    // An older channel under the first id is made first, so the test can see the service delete it
    // and create the v2 channel.
    nm.createNotificationChannel(NotificationChannel("linku_call_channel", "old", NotificationManager.IMPORTANCE_HIGH))
    // the phone's default ringtone
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
        ShadowMediaPlayer.MediaInfo(3000, 0))

    // No inForeground call, so the process is in the background and the invite must ring through
    // the notification.
    deliver("type" to "CALL_INVITE", "sessionId" to "42", "artistName" to "Mina", "fanUserId" to "7")

    assertEquals("RINGING", pending.getString("state", null))
    assertNull(nm.getNotificationChannel("linku_call_channel"))
    assertNotNull(nm.getNotificationChannel("linku_call_channel_v2"))
    // The call notification is posted under id 9999, the same id the cancel test looks for.
    val notification = shadowOf(nm).getNotification(9999)
    assertEquals(Notification.CATEGORY_CALL, notification.category)
    val screen = savedIntent(notification.fullScreenIntent)
    assertEquals(IncomingCallActivity::class.java.name, screen.component!!.className)
    assertEquals("Mina", screen.getStringExtra("artistName"))
    // The answer action opens the app's deep link carrying the invite's sessionId.
    assertEquals("linkuclient://call?source=fcm_notification&sessionId=42",
        savedIntent(notification.extras.getParcelable(Notification.EXTRA_ANSWER_INTENT, PendingIntent::class.java)).dataString)
    val decline = notification.extras.getParcelable(Notification.EXTRA_DECLINE_INTENT, PendingIntent::class.java)
    // Declining goes through a broadcast to CallDeclineBroadcastReceiver, not through an activity.
    assertTrue(shadowOf(decline).isBroadcast)
    assertEquals(CallDeclineBroadcastReceiver::class.java.name, savedIntent(decline).component!!.className)

    val vibrator = shadowOf(app.getSystemService(VibratorManager::class.java)!!.defaultVibrator)
    assertTrue(ringtonePlaying())
    assertTrue(vibrator.isVibrating)
    // Moving the main looper's clock on by RING_TIMEOUT_MS runs the timeout, which must stop both
    // the ringtone and the vibration.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LinkuFirebaseMessagingService.RING_TIMEOUT_MS))
    assertFalse(ringtonePlaying())
    assertFalse(vibrator.isVibrating)
    assertEquals(listOf("CALLKIT_SHOWN", "PUSH_RECEIVED"), stagesReceived(2))
    assertEquals(42, backend.telemetry()[0].getInt("sessionId"))
    // Telemetry carries the ids parsed from the message strings: "42" and "7" become the numbers
    // 42 and 7.
    assertEquals(7, backend.telemetry()[0].getInt("fanId"))
  }

  private fun ringtonePlaying(): Boolean {
    // The player is a static field, so it is read with a null receiver; a null player counts as
    // not playing.
    val field = LinkuFirebaseMessagingService::class.java.getDeclaredField("ringtonePlayer").apply { isAccessible = true }
    return (field.get(null) as android.media.MediaPlayer?)?.isPlaying == true
  }

  @Test
  fun cancelAndEndStopTheCallAndTellJs() {
    // Both message types must undo a ringing invite in the same way, so each pass starts with a
    // fresh invite.
    for (type in listOf("CALL_CANCEL", "CALL_END")) {
      deliver("type" to "CALL_INVITE", "sessionId" to "42", "artistName" to "Mina")
      assertNotNull(shadowOf(nm).getNotification(9999))

      deliver("type" to type, "sessionId" to "42", "artistId" to "3")

      assertNull(shadowOf(nm).getNotification(9999))
      assertTrue(pending.all.isEmpty())
      assertFalse(ringtonePlaying())
      // events.last() because events build up across both passes; ids from the message strings
      // arrive as Ints.
      assertEquals("CallControl" to mapOf<String, Any?>("type" to type, "sessionId" to 42, "artistId" to 3), events.last())
    }
    // Waiting here keeps the invites' telemetry threads from still running when tearDown stops the
    // backend.
    stagesReceived(4) // the invites' telemetry threads are done
  }

  private fun generalPath(payload: String?): String {
    // Earlier notifications are cleared so single() below sees only the one this delivery posts.
    nm.cancelAll()
    deliver(*listOfNotNull("type" to "GENERAL", "title" to "Hi", "message" to "Seat 3",
        payload?.let { "payload" to it }).toTypedArray())
    val notification = nm.activeNotifications.single().notification
    assertEquals("linku_general_channel", notification.channelId)
    assertEquals("Hi", notification.extras.getString(Notification.EXTRA_TITLE))
    val link = savedIntent(notification.contentIntent).data!!
    assertEquals("linkuclient://web", "${link.scheme}://${link.host}")
    return link.getQueryParameter("path")!!
  }

  @Test
  fun generalNotificationOpensThePathThePayloadDecides() {
    // The payload's type picks the screen and copies its ids into the query. admin_manual_push is
    // found under "kind", not "type". Any other type goes to the session when sessionId is
    // present. Unparsable or empty payloads fall back to /mypage.
    val cases = mapOf(
        """{"type":"SEAT_ASSIGNED","sessionId":"1","bookingId":"2","orderId":"3"}""" to "/favorites?sessionId=1&bookingId=2&orderId=3",
        """{"type":"ORDER_DELIVERED"}""" to "/favorites",
        """{"type":"ARCHIVE_RECEIVED","sessionId":"5"}""" to "/mypage/archive?sessionId=5",
        """{"type":"ARCHIVE_RECEIVED"}""" to "/mypage/archive",
        """{"type":"WAITING_POSITION","sessionId":"7"}""" to "/sessions/7",
        """{"type":"auto_call_alert"}""" to "/mypage",
        """{"kind":"admin_manual_push","orderId":"9"}""" to "/favorites?orderId=9",
        """{"type":"OTHER","sessionId":"8"}""" to "/sessions/8",
        """{"type":"OTHER"}""" to "/mypage",
        "not json" to "/mypage",
        "" to "/mypage")
    // The payload is the assertion message, so a failure names the case that broke.
    for ((payload, path) in cases) assertEquals(payload, path, generalPath(payload))
    assertEquals("/mypage", generalPath(null))
  }

  @Test
  fun messagesWithoutOrOfUnknownTypeDoNothing() {
    // A message with no type is dropped silently, while an unknown type is dropped with the log
    // line checked below.
    deliver("sessionId" to "42")
    deliver("type" to "PROMO", "sessionId" to "42")

    assertTrue(ShadowLog.getLogsForTag("LinkuFCM").any { it.msg == "Unknown FCM type: PROMO" })
    assertTrue(nm.activeNotifications.isEmpty())
    assertTrue(pending.all.isEmpty())
    assertTrue(events.isEmpty())
  }

  @Test
  fun newTokenGoesToJsAndToTheBackendOnceLoggedIn() {
    // The device id is fixed so the backend's token map has a known key.
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5")
    val newToken = Intent("com.google.firebase.messaging.NEW_TOKEN")

    // The new-token action reaches onNewToken; with no auth token cached, JS still gets the token
    // but nothing is sent to the backend.
    service().handleIntent(newToken.putExtra("token", "fcm-1"))
    assertEquals("onFcmTokenRefresh" to mapOf<String, Any?>("token" to "fcm-1"), events.single())
    assertTrue(waitFor { ShadowLog.getLogsForTag("LinkuFCM").any { it.msg.startsWith("onNewToken: no cached auth token") } })
    assertTrue(backend.pushTokens().isEmpty())

    // Once an auth token is cached, the next refresh is registered with the backend under the
    // device id.
    module.setCachedAuthToken("auth-1")
    // The same intent is reused; putExtra replaces the earlier token value.
    service().handleIntent(newToken.putExtra("token", "fcm-2"))
    waitFor { backend.pushTokens().isNotEmpty() }
    assertEquals(mapOf("a1b2c3d4e5" to "fcm-2"), backend.pushTokens())
  }
}
