/*
 * Handles broadcasts in one of two modes, fixed by the constructor used. In mode 0,
 * audio-becoming-noisy intents are passed to the target, which is cast to NoisyListener. In mode
 * 1, a broadcast whose data names the com.google.android.gms package is handled through a
 * ConnectionErrorDialog target: the receiver clears its resolving error, messages its API
 * manager's handler, dismisses the dialog and unregisters itself through appContext.
 */
package app.receiver

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Handler
import com.google.android.gms.common.api.internal.ConnectionErrorDialog
import com.google.android.gms.common.api.internal.ApiManagerHolder
import com.google.android.gms.common.api.internal.ConnectionErrorState
import com.google.android.gms.common.api.internal.ErrorStateHandle
import java.util.Objects

class BroadcastHandlerReceiver : BroadcastReceiver {

    constructor(context: Context) {
        mode = 0
        target = PlaceholderState
        // The application context is kept rather than the context passed in.
        appContext = context.applicationContext
    }

    /**
     * This constructor leaves appContext null, so unregistering happens only if appContext is
     * assigned later.
     */
    constructor(callback: ConnectionErrorDialog) {
        mode = 1
        target = callback
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (mode) {
            // Mode 0 ignores a null intent, but any other mode value takes the second branch,
            // where a null intent throws through !!.
            0 -> if (intent != null) {
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
                    (target as NoisyListener).onBecomingNoisy()
                }
            }
            else -> if (Objects.equals("com.google.android.gms", intent!!.data?.schemeSpecificPart)) {
                val that = target as ConnectionErrorDialog
                val holder = that.errorStateHandle
                val manager = (holder as ErrorStateHandle).errorState as ConnectionErrorState
                manager.resolvingError.set(null)
                val handler: Handler = (manager as ApiManagerHolder).apiManager.handler
                handler.sendMessage(handler.obtainMessage(3))
                val d: Dialog = that.dialog as Dialog

                // Dismissal happens only when the dialog is still showing.
                if (d.isShowing) {
                    d.dismiss()
                }

                // Unregistering and nulling appContext under the lock means a repeated run finds
                // appContext null and skips unregistering.
                synchronized(this) {
                    appContext?.unregisterReceiver(this)
                    appContext = null
                }
            }
        }
    }

    // 0: forwards audio-becoming-noisy broadcasts; 1: waits for a broadcast about the com.google.android.gms package.
    @JvmField
    val mode: Int

    @JvmField
    var target: Any? = null

    @JvmField
    var appContext: Context? = null
}
