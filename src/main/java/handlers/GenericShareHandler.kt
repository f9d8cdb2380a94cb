/*
 * Share handler with a target code and flags, where the flags default to 0.
 */
package handlers

import com.facebook.react.bridge.ReactApplicationContext

class GenericShareHandler(context: ReactApplicationContext, val target: Int, val flags: Int = 0) :
    ShareHandler(context)
