/*
 * The result is a snapshot: later changes to the source list don't show, and the copy can't be
 * modified.
 */
package frames

object ListUtils {
    @JvmStatic
    fun <T> copyOf(list: List<T>): List<T> = java.util.Collections.unmodifiableList(ArrayList(list))
}
