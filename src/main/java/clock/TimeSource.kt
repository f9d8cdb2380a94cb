/*
 * Wall-clock milliseconds; the class is open so a subclass can supply a different clock.
 */
package clock

open class TimeSource {
    open fun now(): Long = System.currentTimeMillis()
}
