/*
 * Wraps a value, null included, in a FutureResult that is built at once.
 */
package futures

import concurrent.FutureResult

object FutureUtils {
    @JvmStatic
    fun immediate(value: Any?): FutureResult = FutureResult(value)
}
