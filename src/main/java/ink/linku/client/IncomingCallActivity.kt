/*
 * Shows a full-screen incoming video call prompt that can appear over the lock screen, with every
 * view built in code. onCreate reads the artist name and session id from the launching intent,
 * sets the lock-screen and window flags, then builds the view tree once. Accept promotes the
 * pending call, cancels the notification and opens the call screen through a deep link carrying
 * the session id. Decline clears the pending call and cancels the notification. Both buttons
 * finish the activity, and a back press does not dismiss it.
 */
package ink.linku.client

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import display.WindowAttributesHelper
import lockscreen.LockScreenHelper
import ui.BaseActivity

/**
 * Full-screen incoming call activity, also shown over the lock screen.
 *
 * User can Accept (→ opens the call via deep link) or Decline (→ dismiss).
 */
class IncomingCallActivity : BaseActivity() {

    /**
     * Defaults to "0" when the intent has no sessionId extra; the value is logged and put into the
     * deep link as it is.
     */
    private var sessionId: String = "0"
    /**
     * Shown as the large name on screen; falls back to "LINKU" when the extra is missing.
     */
    private var artistName: String = "LINKU"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Extras must be read before setContentView, because buildLayout reads artistName while it
        // creates the name view.
        artistName = intent?.getStringExtra("artistName") ?: "LINKU"
        sessionId = intent?.getStringExtra("sessionId") ?: "0"

        Log.d(TAG, "IncomingCallActivity opened: artist=$artistName, session=$sessionId")

        setupLockScreenFlags()
        setContentView(buildLayout())
    }

    /** Block back button — user must explicitly accept or decline. */
    @Deprecated("Disabled to prevent accidental dismissal")
    override fun onBackPressed() {
        // Intentionally empty — prevent back press from dismissing call UI
    }

    /**
     * On API 27 and up, the activity is made to show over the keyguard and wake the screen through
     * the helper methods, plus a keyguard dismiss request. Below API 27, the equivalent deprecated
     * window flags do the same job. The keep-screen-on flag and the cutout setting apply
     * afterwards on both paths.
     */
    private fun setupLockScreenFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // API 27+ — use modern APIs
            LockScreenHelper.setShowWhenLocked(this)
            LockScreenHelper.setTurnScreenOn(this)
            // The as? cast yields null if the service is not a KeyguardManager; then no dismiss
            // request is made, but the show-when-locked and turn-on settings still apply.
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
            // With a null callback, the outcome of the dismiss request, such as the user
            // cancelling a secure unlock, is not observed here.
            keyguardManager?.requestDismissKeyguard(this, null)
        } else {
            // Pre-API 27 fallback
            @Suppress("DEPRECATION")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            )
        }

        // Keep screen on while this activity is visible
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Handle display cutout on Android 9+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The attributes are read, changed through the helper, then assigned back, because
            // changes to that object reach the window only once it is set again.
            val layoutParams = window.attributes
            WindowAttributesHelper.allowCutoutOverlap(layoutParams)
            window.attributes = layoutParams
        }
    }

    /**
     * Builds a gradient root holding a vertical column: a label, the artist name and the status
     * text are spaced by weighted spacers, and the decline and accept buttons sit in a row at the
     * bottom.
     */
    private fun buildLayout(): View {
        // Root container with dark gradient background
        val root = FrameLayout(this).apply {
            // Three colour stops blend evenly from the top edge to the bottom edge.
            background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    Color.parseColor("#1a1a2e"),
                    Color.parseColor("#16213e"),
                    Color.parseColor("#0f3460")
                )
            )
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }

        // Main vertical layout
        val mainLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }

        // Top spacer
        val topSpacer = View(this).apply {
            // In a vertical LinearLayout the weight applies to height, so this zero-height spacer
            // takes 1.5 parts of the leftover vertical space.
            layoutParams = LinearLayout.LayoutParams(0, 0, 1.5f)
        }
        mainLayout.addView(topSpacer)

        // "LINKU 영상통화" label
        val labelView = TextView(this).apply {
            text = "LINKU 영상통화"
            setTextColor(Color.parseColor("#aaaacc"))
            textSize = 16f
            typeface = Typeface.DEFAULT
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = dp(12) }
        }
        mainLayout.addView(labelView)

        // Artist name
        val nameView = TextView(this).apply {
            text = artistName
            setTextColor(Color.WHITE)
            textSize = 36f
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = dp(8) }
        }
        mainLayout.addView(nameView)

        // Status text
        val statusView = TextView(this).apply {
            text = "영상통화가 왔어요"
            setTextColor(Color.parseColor("#88aaff"))
            textSize = 14f
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        mainLayout.addView(statusView)

        // Bottom spacer
        val bottomSpacer = View(this).apply {
            // Weight 2 against the top spacer's 1.5: with 700px of free height, the top spacer
            // gets 300px and this one 400px, which keeps the text block above the middle.
            layoutParams = LinearLayout.LayoutParams(0, 0, 2f)
        }
        mainLayout.addView(bottomSpacer)

        // Buttons row
        val buttonRow = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            // The row is the last child, so it sits below the bottom spacer, and its 80dp bottom
            // margin lifts the buttons off the screen edge.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = dp(80) }
        }

        // Decline button (red)
        val declineBtn = buildCallButton(
            label = "거절",
            bgColor = Color.parseColor("#e74c3c"),
            iconResName = "ic_call_end_24",
            onClick = { declineCall() }
        )
        buttonRow.addView(declineBtn)

        // Horizontal spacer
        val hSpacer = View(this).apply {
            // A fixed 60dp gap between the two buttons; zero height is enough, since the row takes
            // its height from the buttons.
            layoutParams = LinearLayout.LayoutParams(dp(60), 0)
        }
        buttonRow.addView(hSpacer)

        // Accept button (green)
        val acceptBtn = buildCallButton(
            label = "수락",
            bgColor = Color.parseColor("#2ecc71"),
            iconResName = "ic_call_24",
            onClick = { acceptCall() }
        )
        buttonRow.addView(acceptBtn)

        mainLayout.addView(buttonRow)
        root.addView(mainLayout)
        return root
    }

    /**
     * Returns a vertical container holding a 64dp coloured circle with a centred icon or text
     * symbol, plus a caption beneath it.
     */
    private fun buildCallButton(
        label: String,
        bgColor: Int,
        iconResName: String,
        onClick: () -> Unit
    ): LinearLayout {
        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        val circleSize = dp(64)
        val circle = FrameLayout(this).apply {
            val bg = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(bgColor)
            }
            background = bg
            layoutParams = LinearLayout.LayoutParams(circleSize, circleSize).apply {
                bottomMargin = dp(8)
            }
            // Only the circle gets the listener, so tapping the caption or the space around it
            // does nothing.
            setOnClickListener { onClick() }
            isClickable = true
            isFocusable = true
        }

        // Use Android's built-in phone icons
        val iconResId = resources.getIdentifier(iconResName, "drawable", "android")
        // getIdentifier searches the platform's "android" package for a drawable with this name
        // and returns 0 when none exists, which selects the text symbol instead.
        if (iconResId != 0) {
            val icon = ImageView(this).apply {
                setImageResource(iconResId)
                // Tints the icon white whatever colours the drawable has.
                setColorFilter(Color.WHITE)
                layoutParams = FrameLayout.LayoutParams(
                    dp(32),
                    dp(32),
                    Gravity.CENTER
                )
            }
            circle.addView(icon)
        } else {
            // Fallback: text symbol instead of an icon
            val fallbackText = TextView(this).apply {
                // The accept caption gets a check mark and any other caption a cross, so the
                // symbol depends on the exact label text passed in.
                text = if (label == "수락") "\u2713" else "\u2715"
                setTextColor(Color.WHITE)
                textSize = 24f
                gravity = Gravity.CENTER
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            }
            circle.addView(fallbackText)
        }

        container.addView(circle)

        val labelView = TextView(this).apply {
            text = label
            setTextColor(Color.WHITE)
            textSize = 14f
            gravity = Gravity.CENTER
        }
        container.addView(labelView)

        return container
    }

    /**
     * Runs in a fixed order: it promotes the pending data, cancels the notification, launches the
     * call screen by deep link, and only then finishes this activity.
     */
    private fun acceptCall() {
        Log.d(TAG, "Call accepted: session=$sessionId")

        // Promote pending call data to active
        LinkuFirebaseMessagingService.promotePendingCall(applicationContext)

        // Cancel the notification
        LinkuFirebaseMessagingService.cancelCallNotification(applicationContext)

        // Open the call screen via deep link
        val deepLinkIntent = Intent(Intent.ACTION_VIEW).apply {
            data = android.net.Uri.parse(
                "linkuclient://call?source=fcm_notification&sessionId=$sessionId"
            )
            // NEW_TASK lets the target start in a task of its own from here, and CLEAR_TOP brings
            // an existing instance of the target forward by removing the activities above it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        startActivity(deepLinkIntent)

        // Dismiss this activity
        finish()
    }

    /**
     * Unlike acceptCall, this clears the pending call instead of promoting it, and opens no other
     * screen.
     */
    private fun declineCall() {
        Log.d(TAG, "Call declined: session=$sessionId")

        // Clear pending call
        LinkuFirebaseMessagingService.clearPendingCall(applicationContext)

        // Cancel the notification
        LinkuFirebaseMessagingService.cancelCallNotification(applicationContext)

        // Dismiss this activity
        finish()
    }

    /**
     * Converts dp to pixels for the current display, truncating toward zero; at density 2.75,
     * dp(64) is 176, dp(12) is 33 and dp(8) is 22.
     */
    private fun dp(value: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value.toFloat(),
            resources.displayMetrics
        ).toInt()
    }

    companion object {
        private const val TAG = "IncomingCall"
    }
}
