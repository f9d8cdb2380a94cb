/*
 * Creates a Handler whose messages are asynchronous and skip sync barriers; this needs API 28 or
 * later.
 */
package handlers

import android.os.Handler
import android.os.Looper

object HandlerFactory {
    @JvmStatic
    fun createAsync(looper: Looper): Handler = Handler.createAsync(looper)
}
