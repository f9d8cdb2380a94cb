/*
 * Declares a callback with a single reset notification that takes no arguments.
 */
package listener

interface EventListener {
    fun onReset()
}
