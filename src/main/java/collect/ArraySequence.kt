/*
 * Read-only list backed by a copy taken at construction.
 */
package collect

class ArraySequence(items: List<Any?>) : AbstractList<Any?>() {
    private val items = ArrayList(items)

    override val size: Int
        get() = items.size

    override fun get(index: Int): Any? = items[index]
}
