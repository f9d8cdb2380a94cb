/*
 * Collects items; build copies them, so later adds leave already-built lists unchanged.
 */
package collect

class SequenceBuilder {
    private val items = ArrayList<Any?>()

    fun add(item: Any?): SequenceBuilder {
        items.add(item)
        return this
    }

    fun build(): ArraySequence = ArraySequence(items)
}
