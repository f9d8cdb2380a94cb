/*
 * Handles the decline action from a call notification by clearing the pending call and then
 * cancelling the call notification.
 */
package ink.linku.client

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * 通话拒绝广播接收器
 * 用于处理用户通过通知按钮拒绝通话的操作
 */
class CallDeclineBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        Log.d("CallDecline", "Call declined by user")
        LinkuFirebaseMessagingService.clearPendingCall(context)
        LinkuFirebaseMessagingService.cancelCallNotification(context)
    }
}
