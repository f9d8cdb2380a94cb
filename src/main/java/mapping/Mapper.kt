/*
 * Maps one value to another; either may be null.
 */
package mapping

interface Mapper {
    fun apply(value: Any?): Any?
}
