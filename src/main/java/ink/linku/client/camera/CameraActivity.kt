/*
 * Shows a full-screen back-camera preview and, while the camera is not yet open, uses an error
 * overlay to show either a connecting message or the reason it failed. onCreate starts the camera
 * once camera permission is granted, and asks for it otherwise. startCamera shows the overlay and
 * waits for the camera provider future on the main executor. startCameraFromFuture binds a Preview
 * to this activity's lifecycle, storing cameraProvider and boundCamera. It then observes the
 * camera state, which hides the overlay when the camera opens or shows an error text. onStop
 * unbinds the camera, and onStart binds it again once a provider exists.
 */
package ink.linku.client.camera

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import app.tasks.TaskRunner
import ink.linku.client.R
import requests.RequestRecord

class CameraActivity : AppCompatActivity() {

    companion object {
        /**
         * Request code that onRequestPermissionsResult matches, so results for other requests are
         * ignored.
         */
        private const val REQ_CAMERA = 9001

        /**
         * The camera provider future is done: binds the preview to [activity]'s lifecycle, or
         * shows why it could not.
         */
        @JvmStatic
        fun startCameraFromFuture(future: RequestRecord?, activity: CameraActivity?) {
            with(activity!!) {
                // Kept in cameraProvider so onStart can bind again and onStop and onDestroy can
                // unbind.
                val provider = future!!.get() as ProcessCameraProvider
                cameraProvider = provider

                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(previewView.getSurfaceProvider())

                try {
                    // Clears earlier bindings so that a bind from onStart or the retry button does
                    // not stack another Preview on the same lifecycle.
                    provider.unbindAll()
                    boundCamera = provider.bindToLifecycle(
                        this,
                        CameraSelector.DEFAULT_BACK_CAMERA,
                        preview
                    )

                    // bindToLifecycle returned without throwing, so boundCamera is set here.
                    observeCameraState(boundCamera!!)

                } catch (e: Throwable) {
                    val msg = e.message ?: "unknown"
                    // Recognises the camera-in-use case only by message text, so either substring
                    // gives the in-use message. Any other failure shows its message, or "unknown"
                    // when the message is null.
                    if (
                        msg.contains("ERROR_MAX_CAMERAS_IN_USE") ||
                        msg.contains("Too many cameras already open")
                    ) {
                        showErrorOverlay(
                            "카메라가 이미 사용 중입니다.\n\n" +
                            "통화(영상/아고라) 또는 다른 앱이 카메라를 점유 중일 수 있어요.\n" +
                            "카메라를 사용하는 화면/앱을 종료한 뒤 ‘다시 시도’를 눌러주세요."
                        )
                    } else {
                        showErrorOverlay("카메라 시작 실패:\n$msg")
                    }
                }
            }
        }
    }

    private lateinit var previewView: PreviewView
    private lateinit var errorOverlay: LinearLayout
    private lateinit var errorText: TextView
    private lateinit var retryButton: Button

    /**
     * Null until the first bind completes, and reset to null in onDestroy; onStart rebinds only
     * while this is set.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var boundCamera: Camera? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyImmersiveFullscreen()
        setContentView(R.layout.activity_camera)

        // The !! makes onCreate fail at once if the layout lacks any of these ids.
        previewView = findViewById<PreviewView>(R.id.previewView)!!
        errorOverlay = findViewById<LinearLayout>(R.id.cameraErrorOverlay)!!
        errorText = findViewById<TextView>(R.id.cameraErrorText)!!
        retryButton = findViewById<Button>(R.id.cameraRetryButton)!!

        // Hiding first is undone right away, because startCamera shows the overlay again with the
        // connecting text.
        retryButton.setOnClickListener {
            hideErrorOverlay()
            startCamera()
        }

        if (hasCameraPermission()) {
            startCamera()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                REQ_CAMERA
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Binds again after onStop released the camera; the first start binds from onCreate.
        if (cameraProvider != null && hasCameraPermission()) startCamera()
    }

    override fun onResume() {
        super.onResume()
        // Posted to the decor view's queue, so it runs after this callback returns.
        window.decorView.post { applyImmersiveFullscreen() }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) window.decorView.post { applyImmersiveFullscreen() }
    }

    override fun onStop() {
        // Releases the camera while hidden so calls or other apps can open it; onStart binds it
        // again.
        cameraProvider?.unbindAll()
        super.onStop()
    }

    override fun onDestroy() {
        cameraProvider?.unbindAll()
        // Cleared so that a later onStart on this instance does not try to bind.
        cameraProvider = null
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQ_CAMERA) return

        // An empty grantResults array counts as denied, so the activity shows a toast and
        // finishes.
        val granted = grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED

        if (granted) startCamera()
        else {
            Toast.makeText(this, "카메라 권한이 필요합니다.", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    // -------------------------------------------------------
    // 카메라 시작
    // -------------------------------------------------------
    private fun startCamera() {
        // The overlay doubles as a status display; observeCameraState hides it when the camera
        // state becomes OPEN.
        showErrorOverlay("카메라 연결 중…")

        val future = ProcessCameraProvider.getInstance(this)
        // Using the main executor keeps the listener's view updates on the UI thread.
        future.addListener(
            TaskRunner(19, future, this),
            ContextCompat.getMainExecutor(this)
        )
    }

    private fun observeCameraState(camera: Camera) {
        // Repeated binds from onStart or retry would otherwise add another observer for this
        // lifecycle each time.
        camera.cameraInfo.cameraState.removeObservers(this)
        camera.cameraInfo.cameraState.observe(this, Observer { state ->
            val err = state.error
            if (err != null) {
                // Both in-use codes and do-not-disturb share the same in-use text; the
                // stream-config error gets a retry hint. Other codes show the code number and the
                // cause's message, or "unknown".
                val msg = when (err.code) {
                    CameraState.ERROR_MAX_CAMERAS_IN_USE,
                    CameraState.ERROR_CAMERA_IN_USE,
                    CameraState.ERROR_DO_NOT_DISTURB_MODE_ENABLED ->
                        "카메라가 이미 사용 중입니다.\n\n" +
                        "통화(영상/아고라) 또는 다른 앱이 카메라를 점유 중일 수 있어요.\n" +
                        "카메라를 사용하는 화면/앱을 종료한 뒤 ‘다시 시도’를 눌러주세요."

                    CameraState.ERROR_STREAM_CONFIG ->
                        "카메라 스트림 설정 오류가 발생했습니다.\n‘다시 시도’를 눌러주세요."

                    else ->
                        "카메라 오류(${err.code}): ${err.cause?.message ?: "unknown"}"
                }
                showErrorOverlay(msg)

            } else if (state.type == CameraState.Type.OPEN) {
                hideErrorOverlay()
            }
        })
    }

    private fun showErrorOverlay(msg: String) {
        errorText.text = msg
        errorOverlay.visibility = View.VISIBLE
    }

    private fun hideErrorOverlay() {
        errorOverlay.visibility = View.GONE
    }

    private fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED

    private fun applyImmersiveFullscreen() {
        // Any exception while setting the window flags is swallowed. The return on a null window
        // exits applyImmersiveFullscreen itself, because runCatching is inline.
        runCatching {
            val window = window ?: return
            WindowCompat.setDecorFitsSystemWindows(window, false)
            // The legacy flags are set as well as the insets controller below, so that both the
            // old and the new system-bar APIs hide the bars.
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

            WindowInsetsControllerCompat(window, window.decorView).run {
                // With this behaviour, a swipe shows the bars only for a short time, and they then
                // hide again.
                systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(
                    WindowInsetsCompat.Type.statusBars() or
                        WindowInsetsCompat.Type.navigationBars()
                )
            }

            // Let the preview extend into the display cutout area
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The attributes are copied, changed and assigned back, because changing the
                // returned object alone does not update the window.
                val lp = window.attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = lp
            }
        }
    }
}
