/*
 * Supplies an object on demand; create may return null.
 */
package factory

interface Factory {
    fun create(): Any?
}
