/*
 * Base class of the share handlers; its React application context can be replaced.
 */
package handlers

import com.facebook.react.bridge.ReactApplicationContext

abstract class ShareHandler(var context: ReactApplicationContext)
