package com.facebook.react

import app.packages.ModulePackage
import io.agora.rtc.ng.react.AgoraRtcNgPackage

/**
 * The app's autolinked React Native packages, in link order. MainApplication appends its own
 * packages after these.
 */
class PackageList(private val reactNativeHost: ReactNativeHost) {
  val packages: ArrayList<ReactPackage>
    get() = arrayListOf(
        ModulePackage(0), // RNShare
        ModulePackage(1), // ImagePicker
        ModulePackage(2), // RNVectorIcons
        ModulePackage(3), // RNCAsyncStorage
        ModulePackage(4), // RNCNetInfo
        ModulePackage(5), // RNCWebView
        ModulePackage(6), // RNGoogleSignin
        ModulePackage(7), // RNCSafeAreaContext
        AgoraRtcNgPackage())
}
