/*
 * Share handler that adds nothing beyond the base context.
 */
package handlers

import com.facebook.react.bridge.ReactApplicationContext

class SimpleShareHandler(context: ReactApplicationContext) : ShareHandler(context)
