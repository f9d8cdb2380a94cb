package permissions

import android.content.Context
import com.facebook.react.bridge.Callback

/** What asked for a permission: told once it is granted. */
class PermissionHost(val context: Context, var callback: Callback?) {

    fun onGranted(permission: String?) {
        val granted = callback ?: return
        callback = null
        granted.invoke(permission)
    }
}
