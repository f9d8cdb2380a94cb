/*
 * Gives an integer size for an item, which may be null.
 */
package measure

interface SizeCalculator {
    fun sizeOf(item: Any?): Int
}
