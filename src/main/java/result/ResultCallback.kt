/*
 * Receives one outcome of any type, possibly null.
 */
package result

interface ResultCallback {
    fun onResult(outcome: Any?)
}
