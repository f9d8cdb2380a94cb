/*
 * Anything that can report its size as an integer.
 */
package sizing

interface Sized {
    fun getSize(): Int
}
