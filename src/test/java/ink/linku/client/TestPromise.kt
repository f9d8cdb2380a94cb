/*
 * Implements React Native's Promise by recording how it settled: resolve stores the value, and
 * every reject form stores a code or the throwable's text. settled is volatile because tests poll
 * it from other threads.
 */
package ink.linku.client

import com.facebook.react.bridge.Promise

/** Records how a native method settled its promise. */
class TestPromise : Promise {
  @Volatile var settled = false
  var value: Any? = null
  var error: String? = null
  var message: String? = null

  override fun resolve(value: Any?) { settled = true; this.value = value }
  /**
   * Only this form keeps the message; the other reject forms leave it null.
   */
  override fun reject(code: String, message: String?) { settled = true; error = code; this.message = message }
  override fun reject(code: String, throwable: Throwable?) { settled = true; error = code }
  override fun reject(code: String, message: String?, throwable: Throwable?) { settled = true; error = code }
  override fun reject(throwable: Throwable) { settled = true; error = throwable.toString() }
}
