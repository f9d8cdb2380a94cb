/*
 * Handles Firebase data messages for the app: the "type" field sends each message to incoming-call
 * handling, to call cancel/end cleanup, or to a general notification. An incoming call is saved to
 * SharedPreferences with a RINGING or PENDING state. It is then either emitted straight to React
 * Native, or shown as a call notification with a looping ringtone and vibration that stop after
 * RING_TIMEOUT_MS. The ringtone player, vibrator and timeout handler live in the companion object,
 * so any component with a Context can stop the ringing or clear the pending call. Token refresh
 * and delivery telemetry run on background threads.
 */
package ink.linku.client

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Person
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.tasks.TaskRunner
import camera.DispatchTask
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject

/**
 * Firebase calls onMessageReceived and onNewToken on its own worker thread; everything else here
 * is reached from those two or from other components through the companion.
 */
class LinkuFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Companion members are process-wide, so the ringtone state below is shared by every service
     * instance and by any caller such as an activity or receiver.
     */
    companion object {
        private const val TAG = "LinkuFCM"
        private const val GENERAL_NOTIFICATION_CHANNEL_ID = "linku_general_channel"
        // 통화 전용 알림 채널 (CallStyle 알림용)
        private const val CALL_NOTIFICATION_CHANNEL_ID = "linku_call_channel_v2"
        /**
         * Used only to delete the older call channel when the current one is created.
         */
        private const val LEGACY_CALL_CHANNEL_ID = "linku_call_channel"
        /**
         * One fixed id for every call notification, so a new invite replaces the previous one, and
         * cancel(CALL_NOTIFICATION_ID) in cancelCallNotification and handleCallControl removes
         * whichever is showing.
         */
        private const val CALL_NOTIFICATION_ID = 9999
        /**
         * Shared by the ringtone auto-stop and the notifications' setTimeoutAfter, so sound and
         * notification end together after 30 seconds.
         */
        const val RING_TIMEOUT_MS = 30_000L
        /**
         * clearPendingCall wipes this whole file, so any other value stored here would be lost on
         * every cancel, end or clear.
         */
        const val PENDING_CALL_PREFS = "linku_pending_call"
        /**
         * Set only by startRingtone and reset only by stopRingtone; both are synchronized on the
         * companion, which guards this field and the vibrator field.
         */
        private var ringtonePlayer: MediaPlayer? = null
        private var vibrator: Vibrator? = null
        /**
         * Bound to the main looper, so the timeout posted by startRingtone runs on the main thread
         * no matter which thread started the ringing.
         */
        private val ringtoneHandler = Handler(Looper.getMainLooper())

        /**
         * 서버에 푸시토큰 즉시 업데이트
         */
        fun uploadPushToken(service: LinkuFirebaseMessagingService?, token: String?) {
            // A null service makes the call a silent no-op.
            service ?: return
            try {
                // Reads the same prefs file and key as handleMessage; unlike telemetry, this
                // upload is skipped entirely when no auth token is cached.
                val prefs = service.applicationContext.getSharedPreferences("linku_prefs", Context.MODE_PRIVATE)
                val authToken = prefs.getString("cached_auth_token", null)?.trim()
                if (authToken.isNullOrEmpty()) {
                    Log.w(TAG, "onNewToken: no cached auth token, skipping server update")
                    return
                }
                // Without an ANDROID_ID the method returns quietly and nothing is sent.
                val deviceId = Settings.Secure.getString(service.applicationContext.contentResolver, Settings.Secure.ANDROID_ID) ?: return
                val url = java.net.URL("${BuildConfig.API_BASE_URL}/users/me/device")
                val conn = url.openConnection() as java.net.HttpURLConnection
                conn.requestMethod = "POST"
                conn.setRequestProperty("Content-Type", "application/json")
                conn.setRequestProperty("Authorization", "Bearer $authToken")
                // Blocking network I/O with 8 s limits; callers must keep this off the main
                // thread.
                conn.connectTimeout = 8000
                conn.readTimeout = 8000
                conn.doOutput = true

                val body = org.json.JSONObject().apply {
                    put("deviceId", deviceId)
                    put("platform", "android")
                    // A null token is passed to JSONObject.put, which drops the key, so the body
                    // then has no pushToken field.
                    put("pushToken", token)
                    put("appVersion", "1.3.2")
                }
                try {
                    conn.outputStream.bufferedWriter().use { it.write(body.toString()) }
                    // Reading responseCode sends the request and waits for the reply; the status
                    // is only logged, and no error status is retried.
                    val responseCode = conn.responseCode
                    Log.d(TAG, "onNewToken: server update response=$responseCode")
                } finally {
                    // The connection is released whether writing or reading failed.
                    conn.disconnect()
                }
            } catch (e: Exception) {
                // Every failure, including malformed URL or I/O errors, is logged and swallowed,
                // so callers never see an exception.
                Log.w(TAG, "onNewToken: server update failed: ${e.message}")
            }
        }

        // Synchronized with stopRingtone: the timeout stops on the main thread while an invite
        // starts on the messaging thread.
        @Synchronized
        fun startRingtone(context: Context) {
            // Stopping first means a second invite never leaves the previous player, vibration or
            // timeout running. The nested call is fine because JVM monitors are reentrant for the
            // thread already holding the companion lock.
            stopRingtone()
            val player = MediaPlayer()
            try {
                val ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                // The player is assigned only after prepare() and start() succeed. If either
                // throws, ringtonePlayer stays null and the catch releases the player, and the
                // vibration and timeout below are skipped because the catch is reached first.
                ringtonePlayer = player.apply {
                    setDataSource(context, ringtoneUri)
                    setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
                    )
                    // Looping keeps the ringtone playing until stopRingtone runs, through the
                    // timeout or an explicit stop.
                    isLooping = true
                    prepare()
                    start()
                }
                Log.d(TAG, "Ringtone started")

                // 진동 시작 (패턴: 쉼-진동-쉼-진동, 반복)
                val pattern = longArrayOf(0, 500, 200, 500, 200, 500, 1000)
                // API 31+ gets the vibrator through VibratorManager; older levels use the
                // deprecated service. Either may yield null, and then only sound plays.
                val vib = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val vm = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
                    vm?.defaultVibrator
                } else {
                    @Suppress("DEPRECATION")
                    context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                }
                if (vib != null) {
                    // Repeat index 0 loops the whole waveform: 0 ms wait, 500 on, 200 off, 500 on,
                    // 200 off, 500 on, 1000 off, giving a 2900 ms cycle that repeats until
                    // cancel().
                    vib.vibrate(VibrationEffect.createWaveform(pattern, 0))
                    // Stored only after vibrate() so stopRingtone cancels just a vibration that
                    // actually started.
                    vibrator = vib
                }

                // 30초 후 자동 타임아웃
                ringtoneHandler.postDelayed({
                    // Fires 30 s after a successful start unless stopRingtone ran earlier, because
                    // stopRingtone removes every pending callback on this handler.
                    stopRingtone()
                }, RING_TIMEOUT_MS)
            } catch (e: Exception) {
                Log.w(TAG, "Failed to start ringtone: ${e.message}")
                // If setup threw before the assignment, ringtonePlayer is still the null left by
                // stopRingtone, so the local player is released here. If the failure came later,
                // for example in vibration, the player is already owned by ringtonePlayer and
                // stopRingtone releases it.
                if (ringtonePlayer !== player) player.release()
            }
        }

        /**
         * Safe to call when nothing is ringing: every step null-checks or clears, so repeated
         * calls just log again.
         */
        @Synchronized
        fun stopRingtone() {
            try {
                ringtonePlayer?.let {
                    // stop() is only called while playing; release() always runs, so the player
                    // can't be reused after this.
                    if (it.isPlaying) it.stop()
                    it.release()
                }
                ringtonePlayer = null

                vibrator?.cancel()
                vibrator = null

                // Null token removes all callbacks and messages on this handler, which only ever
                // holds the ringtone timeout.
                ringtoneHandler.removeCallbacksAndMessages(null)
                Log.d(TAG, "Ringtone stopped")
            } catch (e: Exception) {
                Log.w(TAG, "Failed to stop ringtone: ${e.message}")
            }
        }

        /**
         * 서버로 푸시 수신 telemetry 전송 (fire-and-forget)
         */
        fun sendPushTelemetry(context: Context, data: Map<String, String>, stage: String) {
            // Starts a new thread and returns at once; the caller gets no result or error from it.
            Thread(DispatchTask(context, stage, data, 23)).start()
        }

        /**
         * The telemetry request itself, run on the caller's thread.
         */
        fun handleMessage(context: Context, stage: String, data: Map<String, String>) {
            // Blocking HTTP work with 5 s limits; it must run off the main thread.
            try {
                val baseUrl = BuildConfig.API_BASE_URL
                val endpoint = "$baseUrl/call-control/push-telemetry"
                val url = java.net.URL(endpoint)
                val conn = url.openConnection() as java.net.HttpURLConnection
                conn.requestMethod = "POST"
                conn.setRequestProperty("Content-Type", "application/json")
                conn.connectTimeout = 5000
                conn.readTimeout = 5000
                conn.doOutput = true

                // 토큰 (있으면 인증, 없어도 전송 시도)
                val prefs = context.getSharedPreferences("linku_prefs", Context.MODE_PRIVATE)
                // Unlike uploadPushToken, a missing auth token does not stop the request; it is
                // just sent without an Authorization header.
                val authToken = prefs.getString("cached_auth_token", null)?.trim()
                if (!authToken.isNullOrEmpty()) {
                    conn.setRequestProperty("Authorization", "Bearer $authToken")
                }

                val body = org.json.JSONObject().apply {
                    put("stage", stage)
                    put("platform", "ANDROID")
                    // Timestamp marks when the request is built, not when the push arrived.
                    put("timestamp", System.currentTimeMillis())
                    // Optional fields are added only when present and non-empty. Numeric ones that
                    // fail to parse become 0, for example sessionId "42" → 42 and "abc" → 0.
                    // fanUserId goes out under the key fanId.
                    data["callId"]?.let { if (it.isNotEmpty()) put("callId", it) }
                    data["sessionId"]?.let { if (it.isNotEmpty()) put("sessionId", it.toIntOrNull() ?: 0) }
                    data["fanUserId"]?.let { if (it.isNotEmpty()) put("fanId", it.toIntOrNull() ?: 0) }
                    data["artistOrder"]?.let { if (it.isNotEmpty()) put("artistOrder", it.toIntOrNull() ?: 0) }
                }

                try {
                    conn.outputStream.bufferedWriter().use { it.write(body.toString()) }
                    val code = conn.responseCode
                    // The status code is only logged; failures are neither retried nor reported.
                    Log.d(TAG, "[PushTelemetry] $stage → $code")
                } finally {
                    conn.disconnect()
                }
            } catch (e: Exception) {
                Log.w(TAG, "[PushTelemetry] $stage failed: ${e.message}")
            }
        }

        fun cancelCallNotification(context: Context) {
            try {
                // Stops sound and vibration before removing the notification. The pending-call
                // prefs are left untouched, unlike clearPendingCall.
                stopRingtone()

                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(CALL_NOTIFICATION_ID)
                Log.d(TAG, "Cancelled call notification (entered call screen)")
            } catch (e: Exception) {
                Log.w(TAG, "Failed to cancel notification: ${e.message}")
            }
        }

        fun clearPendingCall(context: Context) {
            stopRingtone()
            // clear() removes every key in the pending-call file, including state; apply() updates
            // memory now and writes to disk asynchronously.
            val prefs = context.getSharedPreferences(PENDING_CALL_PREFS, Context.MODE_PRIVATE)
            prefs.edit().clear().apply()
            Log.d(TAG, "Cleared pending call")
        }

        fun emitIncomingCallAccepted(context: Context, data: Map<String, String>) {
            try {
                // When the application is not a ReactApplication, nothing is emitted and no log is
                // written.
                val application = context.applicationContext as? ReactApplication ?: return
                val reactContext = application.reactNativeHost.reactInstanceManager.currentReactContext

                // 포그라운드 상태 확인: 앱이 백그라운드일 때 React Native 이벤트 전송 방지
                val isInForeground = try {
                    // A failed lifecycle lookup counts as background, so the event is skipped
                    // rather than sent.
                    ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                } catch (e: Exception) {
                    Log.w(TAG, "Failed to check lifecycle state: ${e.message}")
                    false
                }

                // The event needs both a live React instance and a process that is at least
                // RESUMED; otherwise nothing is sent and only the saved pending call remains.
                if (reactContext?.hasActiveReactInstance() == true && isInForeground) {
                    val params = Arguments.createMap().apply {
                        // A missing or empty source becomes "fcm".
                        putString("source", data["source"].takeIf { !it.isNullOrEmpty() } ?: "fcm")
                        // Unparseable or missing numbers become 0, except chatTimeLimit, which
                        // falls back to 60; for example a missing chatTimeLimit emits 60.
                        putInt("sessionId", data["sessionId"]?.toIntOrNull() ?: 0)
                        putInt("fanId", data["fanUserId"]?.toIntOrNull() ?: 0)
                        putInt("artistId", data["artistId"]?.toIntOrNull() ?: 0)
                        putString("artistName", data["artistName"] ?: "")
                        putInt("artistOrder", data["artistOrder"]?.toIntOrNull() ?: 0)
                        putString("channelName", data["channelName"] ?: "")
                        putString("token", data["token"] ?: "")
                        putString("appId", data["appId"] ?: "")
                        putInt("rtcUid", data["rtcUid"]?.toIntOrNull() ?: 0)
                        putInt("chatTimeLimit", data["chatTimeLimit"]?.toIntOrNull() ?: 60)
                        putString("fanChatUrl", data["fanChatUrl"] ?: "")
                        // callId and preconnect are included only when set; preconnect appears
                        // only for the exact string "true" and is otherwise absent rather than
                        // false.
                        data["callId"]?.let { if (it.isNotEmpty()) putString("callId", it) }
                        if (data["preconnect"] == "true") {
                            putBoolean("preconnect", true)
                        }
                    }

                    reactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                        .emit("IncomingCallAccepted", params)

                    Log.d(TAG, "Emitted IncomingCallAccepted event to RN (foreground)")
                } else {
                    Log.d(TAG, "App in background or ReactContext not ready, pending call saved for notification tap (foreground=$isInForeground)")
                }
            } catch (e: Exception) {
                Log.w(TAG, "Failed to emit IncomingCallAccepted: ${e.message}")
            }
        }

        /**
         * preconnect + 포그라운드 상황에서 백그라운드 체크 없이 IncomingCallAccepted emit
         * handleCallInvite()에서 PENDING 저장 직후 호출
         */
        fun forceEmitIncomingCallAccepted(context: Context, data: Map<String, String>) {
            try {
                // Builds the same payload as emitIncomingCallAccepted, minus the foreground check;
                // if keys change in one builder they must change in both, or listeners get
                // different shapes.
                val application = context.applicationContext as? ReactApplication ?: return
                val reactContext = application.reactNativeHost.reactInstanceManager.currentReactContext

                // Only a live React instance is required; the lifecycle state is not consulted.
                if (reactContext?.hasActiveReactInstance() == true) {
                    val params = Arguments.createMap().apply {
                        putString("source", data["source"].takeIf { !it.isNullOrEmpty() } ?: "fcm")
                        putInt("sessionId", data["sessionId"]?.toIntOrNull() ?: 0)
                        putInt("fanId", data["fanUserId"]?.toIntOrNull() ?: 0)
                        putInt("artistId", data["artistId"]?.toIntOrNull() ?: 0)
                        putString("artistName", data["artistName"] ?: "")
                        putInt("artistOrder", data["artistOrder"]?.toIntOrNull() ?: 0)
                        putString("channelName", data["channelName"] ?: "")
                        putString("token", data["token"] ?: "")
                        putString("appId", data["appId"] ?: "")
                        putInt("rtcUid", data["rtcUid"]?.toIntOrNull() ?: 0)
                        putInt("chatTimeLimit", data["chatTimeLimit"]?.toIntOrNull() ?: 60)
                        putString("fanChatUrl", data["fanChatUrl"] ?: "")
                        data["callId"]?.let { if (it.isNotEmpty()) putString("callId", it) }
                        if (data["preconnect"] == "true") {
                            putBoolean("preconnect", true)
                        }
                    }

                    reactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                        .emit("IncomingCallAccepted", params)

                    Log.d(TAG, "Force-emitted IncomingCallAccepted to RN (skip foreground check)")
                } else {
                    Log.d(TAG, "ReactContext not ready, pending call saved for notification tap")
                }
            } catch (e: Exception) {
                Log.w(TAG, "Failed to force-emit IncomingCallAccepted: ${e.message}")
            }
        }

        /**
         * SharedPreferences에 pending call 저장만 수행 (apply)
         */
        fun savePendingCallOnly(context: Context, data: Map<String, String>, state: String = "PENDING") {
            // Every call overwrites the whole record, so a new invite replaces the previous
            // pending call.
            val prefs = context.getSharedPreferences(PENDING_CALL_PREFS, Context.MODE_PRIVATE)
            prefs.edit().apply {
                putString("state", state)
                // SharedPreferences treats a null putString as remove, so fields missing from the
                // message are deleted instead of keeping older values.
                putString("sessionId", data["sessionId"])
                putString("fanUserId", data["fanUserId"])
                putString("artistId", data["artistId"])
                putString("artistName", data["artistName"])
                putString("artistOrder", data["artistOrder"])
                putString("channelName", data["channelName"])
                putString("token", data["token"])
                putString("appId", data["appId"])
                putString("rtcUid", data["rtcUid"])
                putString("chatTimeLimit", data["chatTimeLimit"])
                putString("fanChatUrl", data["fanChatUrl"])
                // These three fields are stored as an empty string rather than removed when
                // absent.
                putString("source", data["source"] ?: "")
                putString("callId", data["callId"] ?: "")
                putString("preconnect", data["preconnect"] ?: "")
                // Save time in epoch milliseconds, written on every save regardless of state.
                putLong("timestamp", System.currentTimeMillis())
                // apply() makes the values visible in this process immediately while the disk
                // write finishes later.
                apply()
            }
            Log.d(TAG, "Saved pending call to SharedPreferences (state=$state, source=${data["source"]}, preconnect=${data["preconnect"]})")
        }

        /**
         * Saving comes first so the call is still recorded when the emit is skipped because the
         * app is in the background or React isn't ready.
         */
        fun savePendingCallAndEmit(context: Context, data: Map<String, String>) {
            // 1. SharedPreferences에 즉시 저장
            savePendingCallOnly(context, data)

            // 2. React Native 이벤트 emit 시도
            emitIncomingCallAccepted(context, data)
        }

        /** RINGING → PENDING으로 프로모션 */
        fun promotePendingCall(context: Context) {
            // Only a stored RINGING state changes; PENDING, any other value or an empty file stays
            // as it is.
            val prefs = context.getSharedPreferences(PENDING_CALL_PREFS, Context.MODE_PRIVATE)
            if (prefs.getString("state", null) == "RINGING") {
                prefs.edit().putString("state", "PENDING").apply()
                Log.d(TAG, "Promoted pending call: RINGING → PENDING")
            }
        }
    }

    /**
     * Runs on every invite. Creating a channel with an existing id keeps its sound and vibration
     * settings, so these silent settings only apply to a channel id that was not created before.
     */
    private fun createCallNotificationChannel() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // 기존 채널 삭제
        try { notificationManager.deleteNotificationChannel(LEGACY_CALL_CHANNEL_ID) } catch (_: Exception) {}

        // Sound and vibration are off on the channel because startRingtone plays them itself.
        val channel = NotificationChannel(
            CALL_NOTIFICATION_CHANNEL_ID,
            "LINKU 영상통화",
            NotificationManager.IMPORTANCE_HIGH  // 높은 중요도
        ).apply {
            description = "LINKU 영상통화 알림"
            enableVibration(false)  // 벨소리 루프에서 진동 관리
            setSound(null, null)     // 벨소리 루프에서 커스텀 재생
            lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
        }

        // Called again for an existing id, this updates only name and description.
        notificationManager.createNotificationChannel(channel)
    }

    private fun createGeneralNotificationChannel() {
        // Recreated before every general notification; an existing channel keeps its original
        // sound and vibration.
        val channel = NotificationChannel(
            GENERAL_NOTIFICATION_CHANNEL_ID,
            "LINKU 알림",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "일반 알림"
            enableLights(true)
            lightColor = Color.BLUE
            enableVibration(true)
            setSound(
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
        }

        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Each message goes through super first, then is routed by its data fields.
        super.onMessageReceived(remoteMessage)

        val data = remoteMessage.data
        // Messages without a data "type" are dropped here, including ones carrying only a
        // notification block.
        val type = data["type"] ?: return

        Log.d(TAG, "FCM received: type=$type, from=${remoteMessage.from}")

        // Types are matched exactly and case-sensitively; anything else is only logged.
        when (type) {
            "CALL_INVITE" -> handleCallInvite(data)
            "CALL_CANCEL", "CALL_END" -> handleCallControl(data, type)
            "GENERAL" -> handleGeneralNotification(remoteMessage, data)
            else -> Log.d(TAG, "Unknown FCM type: $type")
        }
    }

    /**
     * Routing: a foreground app with the call screen open only saves RINGING. A foreground app
     * with preconnect "true" saves PENDING and emits to React. Every other case, including
     * preconnect in the background, saves RINGING, shows a call notification and starts ringing.
     * PUSH_RECEIVED telemetry is sent first in all cases.
     */
    private fun handleCallInvite(data: Map<String, String>) {
        val sessionId = data["sessionId"]
        val artistName = data["artistName"]
        val callkitOnly = data["callkitOnly"]
        val preconnect = data["preconnect"]
        Log.d(TAG, "Handling CALL_INVITE: sessionId=$sessionId, artistName=$artistName, callkitOnly=$callkitOnly, preconnect=$preconnect")

        // 푸시 수신 기록
        sendPushTelemetry(applicationContext, data, "PUSH_RECEIVED")

        // 포그라운드 상태 확인
        val isInForeground = try {
            // Foreground means the whole process is at least RESUMED; a lookup failure counts as
            // background.
            ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        } catch (e: Exception) {
            Log.w(TAG, "Failed to check lifecycle state: ${e.message}")
            false
        }

        // CallScreen이 이미 열려 있으면 FCM CALL_INVITE는 무시 (RINGING 상태로 저장만 수행)
        if (isInForeground && CallNativeModule.isCallScreenActive) {
            // Nothing is shown, rung or emitted here; the message is only kept as RINGING.
            Log.d(TAG, "CallScreen already active, ignoring FCM CALL_INVITE (SSOT poll will handle preconnect)")
            savePendingCallOnly(applicationContext, data, "RINGING")
            return
        }

        // preconnect 요청 + 포그라운드 상태일 때: 자동 수락 처리
        if (data["preconnect"] == "true" && isInForeground) {
            // No notification and no ringtone on this path; the call is accepted automatically and
            // reported as CALL_ACCEPTED.
            Log.d(TAG, "Preconnect + foreground: auto-accepting, emitting IncomingCallAccepted directly to RN")
            sendPushTelemetry(applicationContext, data, "CALL_ACCEPTED")

            // SharedPreferences에 PENDING으로 저장
            savePendingCallOnly(applicationContext, data, "PENDING")

            // RN에 즉시 이벤트 전송
            forceEmitIncomingCallAccepted(applicationContext, data)

            // Returning here skips the RINGING save, notification and ringtone below.
            return
        }

        // 1) SharedPreferences에 RINGING 상태로 먼저 저장
        savePendingCallOnly(applicationContext, data, "RINGING")

        // 2) 네이티브 전화 UI 표시 (포그라운드/백그라운드 모두)
        try {
            // The channel must exist before notify, or the notification is not shown on API 26+.
            createCallNotificationChannel()
            showCallNotification(data)
            sendPushTelemetry(applicationContext, data, "CALLKIT_SHOWN")
        } catch (e: Exception) {
            // Any exception from channel creation or the CallStyle path falls back to a plain
            // NotificationCompat notification; CALLKIT_SHOWN is sent only after a notify succeeds.
            Log.w(TAG, "Failed to show call notification, trying fallback: ${e.message}")
            try {
                showCallNotificationFallback(data)
                sendPushTelemetry(applicationContext, data, "CALLKIT_SHOWN")
            } catch (e2: Exception) {
                // Even when both attempts fail, execution continues to startRingtone, so the
                // device still rings for up to RING_TIMEOUT_MS.
                Log.w(TAG, "Fallback notification also failed: ${e2.message}")
            }
        }

        // 3) 벨소리 + 진동 시작 (30초 자동 타임아웃)
        startRingtone(applicationContext)
    }

    private fun handleCallControl(data: Map<String, String>, type: String) {
        Log.d(TAG, "Handling $type: sessionId=${data["sessionId"]}")

        // ringtone, 알림, pending call 정리
        stopRingtone()
        // clearPendingCall also calls stopRingtone; the second stop finds nothing left and only
        // logs.
        clearPendingCall(applicationContext)
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Uses the same fixed id as both call notification builders, so either variant is removed.
        nm.cancel(CALL_NOTIFICATION_ID)

        // React Native로 이벤트 전달
        try {
            // Cleanup above has already run, so a missing ReactApplication only skips the event.
            val application = applicationContext as? ReactApplication ?: return
            val reactContext = application.reactNativeHost.reactInstanceManager.currentReactContext
            // Unlike the invite emit, there is no foreground check: any live React instance gets
            // CallControl with type CALL_CANCEL or CALL_END.
            if (reactContext?.hasActiveReactInstance() == true) {
                val params = Arguments.createMap().apply {
                    putString("type", type)
                    // Unparseable or missing ids become 0.
                    putInt("sessionId", data["sessionId"]?.toIntOrNull() ?: 0)
                    putInt("artistId", data["artistId"]?.toIntOrNull() ?: 0)
                }
                reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("CallControl", params)
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to emit CallControl: ${e.message}")
        }
    }

    private fun showCallNotification(callData: Map<String, String>) {
        // Missing values fall back to "Linku" and "0"; these defaults go into the deep link, the
        // extras and the displayed text.
        val artistName = callData["artistName"] ?: "Linku"
        val sessionId = callData["sessionId"] ?: "0"

        // 1) 수락 -> 딥링크로 앱 열기
        val acceptIntent = Intent(Intent.ACTION_VIEW).apply {
            // The accept action opens the app through this deep link rather than
            // IncomingCallActivity.
            data = "linkuclient://call?source=fcm_notification&sessionId=$sessionId".toUri()
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Request codes 1, 2 and 3 keep the three PendingIntents apart. FLAG_UPDATE_CURRENT makes
        // a later invite with an equal intent replace the earlier extras, so the full-screen
        // activity sees the newest artistName and sessionId.
        val acceptPendingIntent = PendingIntent.getActivity(
            this, 1, acceptIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // 2) 거절 -> BroadcastReceiver로 처리
        val declineIntent = Intent(this, CallDeclineBroadcastReceiver::class.java)
        val declinePendingIntent = PendingIntent.getBroadcast(
            this, 2, declineIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // 3) 풀스크린 인텐트 -> IncomingCallActivity
        val fullscreenIntent = Intent(this, IncomingCallActivity::class.java).apply {
            // IncomingCallActivity receives only these two extras; the rest of the call data stays
            // in the pending-call prefs.
            putExtra("artistName", artistName)
            putExtra("sessionId", sessionId)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        val fullscreenPendingIntent = PendingIntent.getActivity(
            this, 3, fullscreenIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // 알림 빌드 - Android 12+ CallStyle, 이전 버전은 호환 NotificationCompat
        val wm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From API 34 the user can revoke full-screen intents, so permission is checked; older
        // levels always try.
        val canFullscreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            wm.canUseFullScreenIntent()
        } else true

        Log.d(TAG, "canUseFullScreenIntent=$canFullscreen (API=${Build.VERSION.SDK_INT})")

        // API 31+ uses the framework CallStyle, which needs a Person and takes decline and answer
        // intents directly instead of separate actions.
        val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val caller = Person.Builder()
                .setName(artistName)
                .setImportant(true)
                .build()

            val builder = Notification.Builder(this, CALL_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(android.graphics.drawable.Icon.createWithResource(
                    this, android.R.drawable.ic_menu_call
                ))
                .setStyle(Notification.CallStyle.forIncomingCall(
                    caller, declinePendingIntent, acceptPendingIntent
                ))
                .setContentIntent(fullscreenPendingIntent)
                .setCategory(Notification.CATEGORY_CALL)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setAutoCancel(false)
                .setOngoing(true)
                .setTimeoutAfter(RING_TIMEOUT_MS)

            // Without permission the notification is still posted, just without full-screen
            // launch.
            if (canFullscreen) {
                builder.setFullScreenIntent(fullscreenPendingIntent, true)
            }

            builder.build()
        } else {
            // Android 11 이하: NotificationCompat 사용
            val builder = NotificationCompat.Builder(this, CALL_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("LINKU 영상통화")
                .setContentText("${artistName}님이 통화를 요청했습니다")
                .setContentIntent(fullscreenPendingIntent)
                .setAutoCancel(false)
                .setOngoing(true)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setTimeoutAfter(RING_TIMEOUT_MS)
                .addAction(0, "수락", acceptPendingIntent)
                .addAction(0, "거절", declinePendingIntent)

            // Same permission rule as the CallStyle branch.
            if (canFullscreen) {
                builder.setFullScreenIntent(fullscreenPendingIntent, true)
            }

            builder.build()
        }

        // Posting under the fixed id replaces any call notification already shown.
        wm.notify(CALL_NOTIFICATION_ID, notification)
        Log.d(TAG, "Showed call notification for artistName=$artistName (API=${Build.VERSION.SDK_INT}, useCallStyle=${Build.VERSION.SDK_INT >= Build.VERSION_CODES.S}, fullScreen=$canFullscreen)")
    }

    /**
     * Uses NotificationCompat on every API level and calls createCallNotificationChannel again,
     * because the first attempt may have failed at channel creation. The PendingIntents use the
     * same request codes as showCallNotification, so they update the same entries.
     */
    private fun showCallNotificationFallback(callData: Map<String, String>) {
        val artistName = callData["artistName"] ?: "Linku"
        val sessionId = callData["sessionId"] ?: "0"

        createCallNotificationChannel()

        val acceptIntent = Intent(Intent.ACTION_VIEW).apply {
            data = "linkuclient://call?source=fcm_notification&sessionId=$sessionId".toUri()
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        val acceptPendingIntent = PendingIntent.getActivity(
            this, 1, acceptIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val declineIntent = Intent(this, CallDeclineBroadcastReceiver::class.java)
        val declinePendingIntent = PendingIntent.getBroadcast(
            this, 2, declineIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // IncomingCallActivity 사용
        val fullscreenIntent = Intent(this, IncomingCallActivity::class.java).apply {
            putExtra("artistName", artistName)
            putExtra("sessionId", sessionId)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        val fullscreenPendingIntent = PendingIntent.getActivity(
            this, 3, fullscreenIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(this, CALL_NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle("LINKU 영상통화")
            .setContentText("${artistName}님이 통화를 요청했습니다")
            .setContentIntent(fullscreenPendingIntent)
            .setAutoCancel(false)
            .setOngoing(true)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setFullScreenIntent(fullscreenPendingIntent, true)
            .setTimeoutAfter(RING_TIMEOUT_MS)
            .addAction(0, "수락", acceptPendingIntent)
            .addAction(0, "거절", declinePendingIntent)
            .build()

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(CALL_NOTIFICATION_ID, notification)
        Log.d(TAG, "Showed fallback call notification for artistName=$artistName")
    }

    private fun handleGeneralNotification(remoteMessage: RemoteMessage, data: Map<String, String>) {
        // Title comes from the notification block, then data "title", then "LINKU"; body from the
        // notification block, then data "message", then data "body", then empty.
        val title = remoteMessage.notification?.title ?: data["title"] ?: "LINKU"
        val body = remoteMessage.notification?.body ?: data["message"] ?: data["body"] ?: ""

        Log.d(TAG, "Handling GENERAL notification: title=$title, body=${body.take(50)}")

        // 포그라운드 상태 확인 (디버깅 로그용)
        val isInForeground = try {
            // The foreground state is only logged; the notification is shown either way.
            ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        } catch (e: Exception) {
            Log.w(TAG, "Failed to check lifecycle state: ${e.message}")
            false
        }

        Log.d(TAG, "App foreground state: $isInForeground, has notification field: ${remoteMessage.notification != null}")

        // 네이티브 알림 표시
        showGeneralNotification(title, body, data)
    }

    /**
     * Reads a JSON string from data "payload" and picks an in-app path. Type checks come first,
     * then kind, then a bare sessionId; a missing, empty or invalid payload gives "/mypage".
     * Example: {"type":"X","sessionId":"3"} → "/sessions/3".
     */
    private fun resolveGeneralNotificationDeepLinkPath(data: Map<String, String>): String {
        val payload = data["payload"] ?: return "/mypage"
        if (payload.isEmpty()) return "/mypage"

        return try {
            val parsed = JSONObject(payload)
            val type = parsed.optString("type")
            val kind = parsed.optString("kind")
            // optString yields "" for a missing key, which takeIf turns into null; a JSON number
            // such as 7 becomes "7".
            val sessionId = parsed.optString("sessionId").takeIf { it.isNotEmpty() }
            val bookingId = parsed.optString("bookingId").takeIf { it.isNotEmpty() }
            val orderId = parsed.optString("orderId").takeIf { it.isNotEmpty() }

            when {
                type == "SEAT_ASSIGNED" -> {
                    favoritesPath(sessionId, bookingId, orderId)
                }
                type == "ORDER_DELIVERED" -> {
                    favoritesPath(sessionId, bookingId, orderId)
                }
                // Example: ARCHIVE_RECEIVED with sessionId "7" gives
                // "/mypage/archive?sessionId=7", and without one "/mypage/archive".
                type == "ARCHIVE_RECEIVED" -> {
                    // 마이페이지 아카이브 화면으로 이동
                    return if (sessionId != null) "/mypage/archive?sessionId=$sessionId" else "/mypage/archive"
                }
                type == "SESSION_STARTED" ||
                    type == "SESSION_LIVE_STARTED" ||
                    type == "WINNER_CONFIRMED" ||
                    type == "WAITING_POSITION" ||
                    type == "SMART_WAITING_ALERT" ||
                    type == "auto_call_alert" -> {
                    // Session-type messages without a sessionId fall back to "/mypage", not to the
                    // later sessionId branch.
                    if (sessionId != null) "/sessions/$sessionId" else "/mypage"
                }
                // kind is checked only when no type above matched.
                kind == "admin_manual_push" -> {
                    favoritesPath(sessionId, bookingId, orderId)
                }
                sessionId != null -> {
                    "/sessions/$sessionId"
                }
                else -> "/mypage"
            }
        } catch (_: Exception) {
            "/mypage"
        }
    }

    /**
     * Joins the present ids in fixed order sessionId, bookingId, orderId, without encoding them;
     * showGeneralNotification encodes the whole path later. Example: ("5", null, "9") →
     * "/favorites?sessionId=5&orderId=9"; all null → "/favorites".
     */
    private fun favoritesPath(sessionId: String?, bookingId: String?, orderId: String?): String {
        val query = buildList<String> {
            sessionId?.let { add("sessionId=$it") }
            bookingId?.let { add("bookingId=$it") }
            orderId?.let { add("orderId=$it") }
        }.joinToString("&")
        return if (query.isNotEmpty()) "/favorites?$query" else "/favorites"
    }

    private fun showGeneralNotification(
        title: String,
        body: String,
        data: Map<String, String>
    ) {
        // The channel must exist before notify on API 26+.
        createGeneralNotificationChannel()

        val deepLinkPath = resolveGeneralNotificationDeepLinkPath(data)
        // Uri.encode escapes "/", "?", "&" and "=", so the whole path travels as one path
        // parameter value; "/sessions/3" becomes "%2Fsessions%2F3".
        val encodedPath = Uri.encode(deepLinkPath)
        val targetUrl = "linkuclient://web?path=$encodedPath"

        val intent = Intent(Intent.ACTION_VIEW).apply {
            this.data = targetUrl.toUri()
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        // Request code 0 with FLAG_UPDATE_CURRENT: notifications with the same target URL share
        // one PendingIntent, while different paths give distinct ones because intent data is part
        // of the match.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(this, GENERAL_NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(true)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .build()

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The current millisecond mod Int.MAX_VALUE gives each notification its own id, so they
        // stack instead of replacing; two posted in the same millisecond share an id and the later
        // replaces the earlier.
        val notificationId = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
        notificationManager.notify(notificationId, notification)
        Log.d(TAG, "Showed general notification: id=$notificationId, title=$title")
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Only the first 12 characters of the token are logged.
        Log.d(TAG, "New FCM token: ${token.take(12)}...")

        // 토큰 갱신 이벤트를 RN에 전달 (app 실행 중인 경우)
        try {
            val app = applicationContext as? ReactApplication
            val reactContext = app?.reactNativeHost?.reactInstanceManager?.currentReactContext
            // The token reaches React only while an instance is live; otherwise this step is
            // skipped silently.
            if (reactContext?.hasActiveReactInstance() == true) {
                val params = Arguments.createMap().apply {
                    putString("token", token)
                }
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("onFcmTokenRefresh", params)
                Log.d(TAG, "onNewToken: emitted to RN")
            }
        } catch (e: Exception) {
            // Failures here are only logged, and the native thread below starts whatever happened
            // in this block.
            Log.w(TAG, "onNewToken: RN emit failed (app may not be running): ${e.message}")
        }

        // RN이 실행 중이지 않아도 네이티브에서 즉시 서버에 토큰 업데이트
        Thread(TaskRunner(15, this, token)).start()
    }
}
