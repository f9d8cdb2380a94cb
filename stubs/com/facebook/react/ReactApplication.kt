// Stand-in for React Native (com.facebook.react), the host of this app: the served react-android cannot run its bridge on a JVM.
package com.facebook.react

/** The application that holds the React Native host. */
interface ReactApplication {
  val reactNativeHost: ReactNativeHost

  val reactHost: ReactHost?
    get() = null
}
