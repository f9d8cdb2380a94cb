/*
 * Clamps value into the range min to max. For example, 15 with bounds 0 and 10 gives 10.
 */
package common

object CommonUtil {
    @JvmStatic
    fun constrainValue(value: Long, min: Long, max: Long): Long = Math.max(min, Math.min(value, max))
}
