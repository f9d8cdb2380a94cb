/*
 * Sets up the React Native host for the app and, at startup, logs a Base64 SHA hash of each
 * signing certificate. The host adds two app packages to the autolinked ones and loads the module
 * named index. It runs with developer support and the new architecture off, and with Hermes on.
 * reactHost comes from DefaultReactHost, built over that same reactNativeHost on every read.
 * onCreate initialises SoLoader first, then hashes the signatures; any failure there is logged,
 * and startup goes on.
 */
package ink.linku.client

import android.app.Application
import android.content.pm.PackageManager
import android.util.Base64
import android.util.Log

import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.soloader.SoLoader

import java.security.MessageDigest

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost: ReactNativeHost =
      object : DefaultReactNativeHost(this) {
        override fun getPackages(): List<ReactPackage> =
            PackageList(this).packages.toMutableList().apply {
              add(CallNativePackage())
              add(XMagicNativePackage())
            }

        override fun getJSMainModuleName(): String = "index"

        override fun getUseDeveloperSupport(): Boolean = false

        override val isNewArchEnabled: Boolean = false
        override val isHermesEnabled: Boolean = true
      }

  override val reactHost: ReactHost
    get() = DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
    super.onCreate()
    // SoLoader has to be ready before React Native loads native libraries; false turns native
    // exopackage off.
    SoLoader.init(this, false)
    
    // Get and print Key Hash for Kakao
    try {
      val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
      // A null signatures array becomes empty, so nothing is logged; each signature gets a fresh
      // digest, so no hash mixes in bytes from another.
      for (signature in packageInfo.signatures ?: emptyArray()) {
        val messageDigest = MessageDigest.getInstance("SHA")
        messageDigest.update(signature.toByteArray())
        // NO_WRAP keeps the Base64 text on one line, so it can be copied from the log as it is.
        val keyHash = Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP)
        Log.e("KAKAO_KEY_HASH", "========================================")
        Log.e("KAKAO_KEY_HASH", "Key Hash: $keyHash")
        Log.e("KAKAO_KEY_HASH", "========================================")
      }
    } catch (e: Exception) {
      Log.e("KAKAO_KEY_HASH", "Error getting key hash: ${e.message}")
    }
  }
}
