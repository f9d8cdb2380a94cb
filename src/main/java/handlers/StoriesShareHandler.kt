/*
 * Share handler that adds nothing beyond the base context.
 */
package handlers

import com.facebook.react.bridge.ReactApplicationContext

class StoriesShareHandler(context: ReactApplicationContext) : ShareHandler(context)
