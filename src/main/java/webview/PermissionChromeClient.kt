package webview

import android.app.Activity
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient

/**
 * WebView chrome client that answers the page's geolocation and media requests once the user
 * answers the Android permission dialog. The results come back through
 * the activity's onRequestPermissionsResult to the PermissionListener the caller registered.
 */
open class PermissionChromeClient(private val activity: Activity) : WebChromeClient() {
    var awaitingPermissions = false
    var geolocationCallback: GeolocationPermissions.Callback? = null
    var geolocationOrigin: String? = null
    var grantedResources: MutableList<String>? = null
    var permissionRequest: PermissionRequest? = null
    val pendingPermissions = ArrayList<String>()

    fun requestPermissions(permissions: List<String>) {
        awaitingPermissions = true
        val requested = permissions.toTypedArray()
        pendingPermissions.clear()
        activity.requestPermissions(requested, 3)
    }
}
