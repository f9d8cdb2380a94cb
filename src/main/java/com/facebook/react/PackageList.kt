package com.facebook.react

import io.agora.rtc.ng.react.AgoraRtcNgPackage

/**
 * The app's autolinked React Native packages, in link order. MainApplication appends its own
 * packages after these.
 */
class PackageList(private val reactNativeHost: ReactNativeHost) {
  val packages: ArrayList<ReactPackage>
    get() = arrayListOf(AgoraRtcNgPackage())
}
