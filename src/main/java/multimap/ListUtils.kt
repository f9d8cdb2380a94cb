/*
 * Makes an empty mutable string list with the given initial capacity.
 */
package multimap

object ListUtils {
    fun newList(capacity: Int): MutableList<String> = ArrayList(capacity)
}
