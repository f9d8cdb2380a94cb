/*
 * Holds a mutable value, null until set, alongside a fixed integer kind.
 */
package misc

class ValueHolder(@JvmField val kind: Int) {
    @JvmField
    var value: Any? = null
}
