/*
 * A callback that takes one item, which may be null.
 */
package common

interface ItemConsumer {
    fun accept(item: Any?)
}
