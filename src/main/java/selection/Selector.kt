/*
 * Decides whether an item, possibly null, is accepted.
 */
package selection

interface Selector {
    fun accepts(item: Any?): Boolean
}
