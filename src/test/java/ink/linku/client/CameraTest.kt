/*
 * Tests how the camera screen is opened and started under Robolectric, where the host has no
 * camera. CameraNativeModule.openCamera is expected to launch CameraActivity in a new task.
 * Without the permission, the activity asks for CAMERA and finishes when it is denied. With the
 * permission granted, CameraX fails to find a camera, and awaitText polls the error overlay's text
 * until that failure appears after the first start, after a retry and after the screen comes back.
 */
package ink.linku.client

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.react.ReactApplication
import ink.linku.client.camera.CameraActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraTest {
  private val app = RuntimeEnvironment.getApplication()

  /** Runs the main looper until CameraX has answered on it (it works on its own threads). */
  private fun awaitText(view: TextView, prefix: String) {
    // The poll gives up after ten seconds, and the assertion that follows puts the overlay text in
    // the failure message.
    val end = System.currentTimeMillis() + 10_000
    while (!view.text.startsWith(prefix) && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      // The short sleep gives CameraX's threads time to post their answer before the looper is
      // idled again.
      Thread.sleep(20)
    }
    assertTrue("overlay: ${view.text}", view.text.startsWith(prefix))
  }

  @Test
  fun openCameraStartsCameraActivity() {
    val manager = (app as ReactApplication).reactNativeHost.reactInstanceManager
    manager.createReactContextInBackground()
    (manager.currentReactContext!!.getNativeModule("CameraNativeModule") as CameraNativeModule).openCamera()

    val started = shadowOf(app).nextStartedActivity
    assertEquals(CameraActivity::class.java.name, started.component!!.className)
    // An activity started from the application context needs FLAG_ACTIVITY_NEW_TASK.
    assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
  }

  @Test
  fun cameraActivityAsksForThePermissionAndCloses() {
    val controller = Robolectric.buildActivity(CameraActivity::class.java).setup()
    val request = shadowOf(controller.get()).lastRequestedPermission
    // Nothing has started yet: the overlay is not shown behind the prompt.
    assertEquals(View.GONE, controller.get().findViewById<View>(R.id.cameraErrorOverlay)!!.visibility)
    assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())

    // The result -1 is PackageManager.PERMISSION_DENIED, and a denial makes the activity finish.
    controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
    assertTrue(controller.get().isFinishing)
  }

  @Test
  fun withPermissionCameraXStartsAndRetryBindsAgain() {
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
    val overlay = activity.findViewById<LinearLayout>(R.id.cameraErrorOverlay)!!
    val text = activity.findViewById<TextView>(R.id.cameraErrorText)!!
    // This host has no camera: CameraX starts and finds none to bind.
    awaitText(text, "카메라 시작 실패:\nNo available camera")
    // The overlay becomes visible once the start has failed.
    assertEquals(View.VISIBLE, overlay.visibility)

    activity.findViewById<Button>(R.id.cameraRetryButton)!!.performClick()
    // A retry shows the connecting text at once, before CameraX answers again.
    assertEquals("카메라 연결 중…", text.text.toString())
    awaitText(text, "카메라 시작 실패:")
  }

  @Test
  fun returningToTheCameraScreenBindsTheCameraAgain() {
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    val controller = Robolectric.buildActivity(CameraActivity::class.java).setup()
    val text = controller.get().findViewById<TextView>(R.id.cameraErrorText)!!
    awaitText(text, "카메라 시작 실패:")

    // onStop unbound the camera; coming back starts it again
    controller.pause().stop().restart().resume()
    // Resuming after a stop shows the connecting text again, which shows a new bind has begun.
    assertEquals("카메라 연결 중…", text.text.toString())
    awaitText(text, "카메라 시작 실패:")
  }
}
