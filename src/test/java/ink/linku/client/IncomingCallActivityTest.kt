/*
 * Tests the incoming-call screen and the decline broadcast for a call that rings on a locked
 * phone. Before each test, a React context with an event listener is created, a RINGING call for
 * session 42 is stored, and notification 9999 is posted. Accepting must promote the call, cancel
 * the notification and start the deep link that MainActivity turns into one IncomingCallAccepted
 * event. Declining, from the screen or from the broadcast, must clear the stored call and the
 * notification.
 */
package ink.linku.client

import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.ReadableMap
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

@RunWith(RobolectricTestRunner::class)
class IncomingCallActivityTest {
  private val app = RuntimeEnvironment.getApplication()
  private val nm = app.getSystemService(NotificationManager::class.java)!!
  private val pending get() = app.getSharedPreferences(LinkuFirebaseMessagingService.PENDING_CALL_PREFS, Context.MODE_PRIVATE)
  /**
   * Each event payload is cast to ReadableMap as it arrives, so a payload of another type fails
   * the test at once.
   */
  private val events = mutableListOf<Pair<String, ReadableMap>>()

  @Before
  fun ringingCall() {
    // the call comes in on a locked phone (Robolectric's unlocked keyguard can't take a null dismiss callback)
    shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
    val manager = (app as ReactApplication).reactNativeHost.reactInstanceManager
    manager.createReactContextInBackground()
    manager.currentReactContext!!.addDeviceEventListener { name, data -> events += name to data as ReadableMap }
    // The stored session 42 is what the accept flow later hands to JS.
    LinkuFirebaseMessagingService.savePendingCallOnly(app, mapOf("sessionId" to "42", "artistName" to "Mina"), "RINGING")
    // This notification is posted so each test can check that it gets removed.
    nm.notify(9999, Notification.Builder(app, "linku_call_channel_v2").setSmallIcon(R.mipmap.ic_launcher).build())
  }

  private fun screen() = Robolectric.buildActivity(IncomingCallActivity::class.java,
      Intent(app, IncomingCallActivity::class.java).putExtra("artistName", "Mina").putExtra("sessionId", "42")).setup().get()

  /**
   * Collects every TextView depth first, so labels nested at any level can be found.
   */
  private fun texts(view: View): List<TextView> = when (view) {
    is TextView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
  }

  /** The round button above the label. */
  private fun tap(screen: IncomingCallActivity, label: String) {
    (texts(screen.window.decorView).first { it.text == label }.parent as ViewGroup).getChildAt(0).performClick()
  }

  @Test
  fun acceptOpensTheCallWhichJsThenGets() {
    val screen = screen()
    assertTrue(texts(screen.window.decorView).any { it.text == "Mina" })
    @Suppress("DEPRECATION")
    screen.onBackPressed()
    assertFalse(screen.isFinishing)

    tap(screen, "수락")

    // Accepting rewrites the stored state from RINGING to PENDING.
    assertEquals("PENDING", pending.getString("state", null))
    assertNull(shadowOf(nm).getNotification(9999))
    assertTrue(screen.isFinishing)
    val link = shadowOf(screen).nextStartedActivity
    assertEquals("linkuclient://call?source=fcm_notification&sessionId=42", link.dataString)
    // The deep link resolves to MainActivity through the manifest.
    assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
    Robolectric.buildActivity(MainActivity::class.java, link).setup()
    shadowOf(Looper.getMainLooper()).idle()
    // Opening MainActivity with that link and idling the looper delivers exactly one event
    // carrying session 42 as an int and the artist name.
    val (name, call) = events.single()
    assertEquals("IncomingCallAccepted", name)
    assertEquals(42, call.getInt("sessionId"))
    assertEquals("Mina", call.getString("artistName"))
  }

  @Test
  fun declineDropsTheCall() {
    val screen = screen()

    tap(screen, "거절")

    assertTrue(pending.all.isEmpty())
    assertNull(shadowOf(nm).getNotification(9999))
    assertTrue(screen.isFinishing)
    // Declining starts no activity.
    assertNull(shadowOf(screen).nextStartedActivity)
  }

  @Test
  fun notificationDeclineDropsTheCall() {
    assertNotNull(shadowOf(nm).getNotification(9999))

    // An explicit broadcast to the receiver, whose onReceive runs once the main looper is idled.
    app.sendBroadcast(Intent(app, CallDeclineBroadcastReceiver::class.java))
    shadowOf(Looper.getMainLooper()).idle()

    assertTrue(pending.all.isEmpty())
    assertNull(shadowOf(nm).getNotification(9999))
  }
}
