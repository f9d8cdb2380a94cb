/*
 * Maps any input, null allowed, to a FutureResult.
 */
package futures

import concurrent.FutureResult

interface AsyncTransform {
    fun applyAsync(input: Any?): FutureResult
}
